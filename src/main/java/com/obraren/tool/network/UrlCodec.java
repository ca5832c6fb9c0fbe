/*
 * Builds addresses on the app's server from NetworkHosts' production host and URL-encodes and
 * decodes values as UTF-8.
 */
package com.obraren.tool.network;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** Server URLs and URL encoding. */
public final class UrlCodec {
    private UrlCodec() { }

    public static String getHost() {
        return NetworkHosts.getHost(false);
    }

    public static String buildUrl(String path) {
        // Plain concatenation with no separator, so the path must not start with "/"; a host from
        // the system property always ends in "/".
        return getHost() + path;
    }

    public static String encode(String value) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
