/*
 * Reads and writes booleans and ints by key in MMKV's default store, which MMKV must have
 * initialized before the first call.
 */
package com.obraren.tool.utils;

import com.tencent.mmkv.MMKV;

/** The tool modules' small settings, kept in the default MMKV store. */
public final class PrefsUtils {
    private PrefsUtils() { }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Each call fetches the default store again; it returns defaultValue when the key is
        // absent.
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
