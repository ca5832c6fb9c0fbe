/*
 * Stand-in for the ad SDK's log (com.obraren.sceneadsdk is not served): debug lines to logcat.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() { }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
