/*
 * Reads and writes one private SharedPreferences file. Instance edits collect in one editor until
 * apply, while the static int helpers read and write straight away through CommonApp's app
 * instance.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.base.utils.CommonApp;

/** The app's preferences: an editor over one SharedPreferences file, and static int shortcuts. */
public final class SpUtils {
    private static final String NAME = "step_award_sp";

    private final SharedPreferences prefs;
    /**
     * The pending editor for this instance's batch: created on the first put and cleared by apply.
     */
    private SharedPreferences.Editor editor;

    private SpUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on each call, so a batch begun on one instance is applied only through
     * that same instance.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // Only stages the value; nothing is saved until apply is called on this instance.
        edit().putBoolean(key, value);
    }

    /**
     * Saves the staged batch and starts a new one on the next put; with nothing staged it does
     * nothing.
     */
    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public static int getInt(String key, int defValue) {
        return getInstance(CommonApp.getInstance()).prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // Uses a fresh editor and applies at once, without touching any batch staged on another
        // instance.
        getInstance(CommonApp.getInstance()).prefs.edit().putInt(key, value).apply();
    }
}
