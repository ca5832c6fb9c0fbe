/*
 * Starts the app's components when the process begins, in an order they rely on. It first stores
 * the instance that getInstance gives, then starts utilcode, then builds the start-up options
 * (with MainActivity as home and fallback) and passes them to BucketInitializer. It then starts
 * the SDK service, statistics, periodic step work and the step widget's data. It also gives
 * WorkManager its configuration on request.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.work.Configuration;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.bucket.BucketOptions;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.step.StepPrefs;
import com.zensaza.toolwidgets.utils.StepWidgetManager;

import java.util.Collections;

import unnamed.ChannelUtils;
import unnamed.EnvironmentChecker;
import unnamed.SdkInitProvider;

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
        // Set first, because code run during start-up, such as PreferenceUtils, reaches the
        // application through getInstance.
        instance = this;
        // utilcode starts itself from a provider in its own manifest, which this build doesn't merge
        Utils.init(this);
        // Debug mode comes from the manifest's debuggable flag, so debug builds report true and
        // release builds false.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BucketOptions options = BucketOptions.Builder.create()
                .setActivityClass(MainActivity.class)
                .setFallbackClass(MainActivity.class)
                .setClasses(Collections.<Class<?>>singletonList(MainActivity.class))
                .setChannel(ChannelUtils.getChannel(this))
                .setDebuggable(debug)
                .build();
        // Runs before the calls below, which read the options and services it sets up.
        BucketInitializer.init(this, options);
        EnvironmentChecker.init(this);

        SdkInitProvider osService = ProviderRouter.getInstance().getOsService();
        osService.registerCallbacks(this);
        osService.setDebugMode(debug);
        // The id, version name and secret come from the built options; the process flag tells the
        // SDK whether this is the main process.
        osService.initSdk(this, options.getAppId(), options.getChannel(), options.getVersionName(),
                EnvironmentChecker.isMainProcess(), options.getSecret());

        SensorsStatistics.init(this, true, debug);
        StepPrefs.schedulePeriodicStepWork(this);
        StepWidgetManager.loadWidgetData(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Gives WorkManager its default settings; it asks for them the first time it is used.
        return new Configuration.Builder().build();
    }
}
