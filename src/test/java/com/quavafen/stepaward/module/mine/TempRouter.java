package com.quavafen.stepaward.module.mine;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

final class TempRouter {
    private static boolean done;

    static void init() throws Exception {
        if (done) {
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
            return;
        }
        done = true;
        Method m = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        m.setAccessible(true);
        for (String n : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Root$$app", "ARouter$$Providers$$app"}) {
            m.invoke(null, "com.alibaba.android.arouter.routes." + n);
        }
        org.robolectric.shadows.ShadowLog.stream = System.out; ARouter.openLog(); ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
    }
}
