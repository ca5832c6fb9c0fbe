package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import com.obraren.tool.network.NetworkModule;

/** The application: runs the app's start-up code. */
public class CommonApp extends Application {
    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkModule.init(this);
    }
}
