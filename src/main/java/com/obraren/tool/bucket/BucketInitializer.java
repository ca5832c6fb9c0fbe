/*
 * Starts the app's shared services from one init call. It keeps the Application and BucketOptions
 * in static fields that getApplication and getConfig return afterwards, both null until init runs.
 * init sets up MMKV storage, ARouter routes, web, lifecycle tracking and networking in a fixed
 * order, and in debug mode schedules crash reporting one second later.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.CipherUtils;
import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.DebugUtils;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.web.WebModule;

import unnamed.AppLifecycleCallbacks;
import unnamed.AppLifecycleTracker;

/**
 * <p>应用初始化组件</p>
 */
public class BucketInitializer {

    private static Application application;

    private static BucketOptions config;

    public static BucketOptions getConfig() {
        return config;
    }

    public static String getDefaultName() {
        return CipherUtils.decrypt("");
    }

    public static void init(final Application app, BucketOptions options) {
        config = options;
        application = app;

        MMKV.initialize(app);

        // ARouter's log and debug switches take effect only when set before ARouter.init.
        if (DebugUtils.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        RouteTables.register();
        ARouter.init(app);
        WebModule.init(app);
        AppLifecycleTracker.install(app);
        NetworkModule.init(app);

        if (DebugUtils.isDebug()) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSetup.start(app);
                }
            }, 1000);
        }

        AppLifecycleTracker.register(new AppLifecycleCallbacks());
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the bucket module's constant 328, not the versionCode held in BucketOptions.
     */
    public static int getVersionCode() {
        return BucketConfig.VERSION_CODE;
    }
}
