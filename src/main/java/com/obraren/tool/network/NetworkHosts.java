package com.obraren.tool.network;

import unnamed.ApiPaths;

/**
 * The server's base URL. The system property {@code stepaward.server} points it elsewhere, e.g. at
 * the stand-in server on this machine.
 */
public final class NetworkHosts {
    public static final String SERVER_PROPERTY = "stepaward.server";

    private NetworkHosts() { }

    public static String getHost(boolean test) {
        String host = System.getProperty(SERVER_PROPERTY);
        if (host == null || host.isEmpty()) {
            return test ? ApiPaths.TEST_BASE_URL : ApiPaths.BASE_URL;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
