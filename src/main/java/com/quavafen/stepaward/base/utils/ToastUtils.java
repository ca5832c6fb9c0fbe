/*
 * Shows short toasts.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastUtils {
    private ToastUtils() { }

    public static void showToast(Context context, String text) {
        // A null context shows nothing; the call must come from a thread with a Looper, such as
        // the main thread.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
