/*
 * Gives typed get and put shortcuts over one private SharedPreferences file named
 * "tool_preferences". Every call looks the file up through CommonApp's instance, so none may run
 * before CommonApp.onCreate has stored it. Writes use apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.base.utils.CommonApp;

/** The tool modules' preferences: static shortcuts over one SharedPreferences file. */
public final class PreferenceUtils {
    private static final String NAME = "tool_preferences";

    private PreferenceUtils() { }

    private static SharedPreferences prefs() {
        // CommonApp.getInstance is null until CommonApp.onCreate runs.
        return CommonApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply returns before the value reaches disk, but a get right after already sees the new
        // value.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "" rather than null.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
