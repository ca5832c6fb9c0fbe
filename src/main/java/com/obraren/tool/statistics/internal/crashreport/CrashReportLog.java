/*
 * Writes crash-report messages to Android's log at warning level under the caller's tag.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/** The crash reporter's log. */
public final class CrashReportLog {
    private CrashReportLog() { }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
