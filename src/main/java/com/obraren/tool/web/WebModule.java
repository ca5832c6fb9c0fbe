package com.obraren.tool.web;

import android.app.Application;
import android.webkit.WebView;

import com.obraren.tool.utils.DebugUtils;

/** The web pages' module: debug builds let the app's WebViews be inspected. */
public final class WebModule {
    private WebModule() { }

    public static void init(Application app) {
        if (DebugUtils.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
