package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.obraren.tool.network.NetworkModule;
import com.quavafen.stepaward.module.step.StepPrefs;
import com.zensaza.toolwidgets.utils.StepWidgetManager;

/** The application: runs the app's start-up code. WorkManager starts on first use with its configuration. */
public class CommonApp extends Application implements Configuration.Provider {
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
        StepPrefs.schedulePeriodicStepWork(this);
        StepWidgetManager.loadWidgetData(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
