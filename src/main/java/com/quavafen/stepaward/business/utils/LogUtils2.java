/*
 * A static helper with no instances that writes the message at error level to the Android log
 * under the given tag.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/** The app's error log. */
public final class LogUtils2 {
    private LogUtils2() { }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
