package com.zensaza.app;

/**
 * The strings this app hides are not decoded in this build: each call gives back what it is given.
 */
public final class CipherUtils {
    private CipherUtils() { }

    public static String decrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
