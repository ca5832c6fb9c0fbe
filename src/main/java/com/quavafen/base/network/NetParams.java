package com.quavafen.base.network;

import com.obraren.tool.network.UrlCodec;

/** Addresses on the app's server. */
public final class NetParams {
    private NetParams() { }

    /** The address of a web page (path and query) the server hosts. */
    public static String getWebUrl(String path) {
        return UrlCodec.buildUrl(path);
    }
}
