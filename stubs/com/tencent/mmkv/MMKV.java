/*
 * Stand-in for Tencent MMKV (its native library can't load on the JVM): a key-value store over
 * SharedPreferences, one preferences file per MMKV id. Like MMKV, which keeps numbers untyped, a
 * boolean and an int under one key are one value (true = 1).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;

    /** Loads the native library (not needed here). */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private final SharedPreferences prefs;

    private MMKV(String id) {
        prefs = appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /** Starts the store; answers its root folder. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** Starts the store in a folder of its own (the real one loads its library through the loader). */
    public static String initialize(String rootDir, LibLoader loader) {
        return rootDir;
    }

    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(id);
    }

    public static MMKV defaultMMKV() {
        return new MMKV("default");
    }

    public boolean encode(String key, boolean value) {
        return encode(key, value ? 1 : 0);
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.contains(key) ? prefs.getInt(key, 0) != 0 : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        encode(key, value);
    }

    public void putInt(String key, int value) {
        encode(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }
}
