/*
 * Runs Runnables on the main thread through one Handler bound to the main Looper, from whichever
 * thread calls post or postDelayed.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

/** Work posted to the main thread. */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() { }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The Runnable runs no earlier than delayMillis after this call, on the main thread.
        MAIN.postDelayed(runnable, delayMillis);
    }
}
