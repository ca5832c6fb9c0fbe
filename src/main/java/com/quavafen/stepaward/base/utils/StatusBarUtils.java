package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The system status bar's height, for pages drawn under it. */
public final class StatusBarUtils {
    private StatusBarUtils() { }

    /** Gives the view (a spacer at the top of a page) the status bar's height. */
    public static void setStatusBarHeight(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
