package com.obraren.tool.bucket;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hands ARouter its route tables before ARouter.init: ARouter finds them by scanning the app's dex
 * files (or by a Gradle plugin's registration), and this host has neither. The tables are ARouter's
 * own and those the annotation processor makes for this build's module "app".
 * ARouter keeps its state in statics, set once per process; where one process starts several
 * Applications (Robolectric: one per test), a later start finds it set up for the earlier
 * Application, so it is taken down first and set up afresh.
 */
final class RouteTables {
    private static final String PACKAGE = "com.alibaba.android.arouter.routes.";
    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app"};

    private RouteTables() { }

    static void register() {
        try {
            forgetEarlierStart();
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                if (exists(PACKAGE + table)) {
                    register.invoke(null, PACKAGE + table);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's route tables can't be registered", e);
        }
    }

    private static void forgetEarlierStart() throws ReflectiveOperationException {
        Field started = ARouter.class.getDeclaredField("hasInit");
        started.setAccessible(true);
        if (started.getBoolean(null)) {
            Field innerStarted = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("hasInit");
            innerStarted.setAccessible(true);
            innerStarted.setBoolean(null, false);
            started.setBoolean(null, false);
            LogisticsCenter.suspend();
        }
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
