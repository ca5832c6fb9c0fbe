/*
 * Static readers and a writer over one private SharedPreferences file, reached through the app
 * instance from CommonApp, so no caller needs a Context.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.base.utils.CommonApp;

/** Static shortcuts to the app's simple settings (page switches, counts). */
public final class SharedPrefUtils {
    private static final String NAME = "shared_pref_utils";

    private SharedPrefUtils() { }

    /**
     * Looks the file up again on each call rather than caching it.
     */
    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        // Each put writes through its own editor with apply, which saves in the background without
        // waiting.
        prefs().edit().putBoolean(key, value).apply();
    }
}
