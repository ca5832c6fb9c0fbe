/*
 * Converts dp to whole pixels using the system display's density.
 */
package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

/** dp to pixels on this device's screen. */
public final class DensityUtils {
    private DensityUtils() { }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; e.g. 3dp at density 1.5 is
        // 4.5, which becomes 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }
}
