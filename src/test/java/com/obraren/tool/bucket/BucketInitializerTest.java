package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLifecycleTracker;

/** What the app's start (CommonApp → BucketInitializer.init) sets going. */
@RunWith(RobolectricTestRunner.class)
public class BucketInitializerTest {

    @Test
    public void arouterOpensThePageAtItsRoute() {
        ARouter.getInstance().build("/main/MainPage").navigation();
        // the interceptors run on ARouter's threads; the page starts on the main thread after them
        Ui.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lifecycleListenersSeeActivitiesAndTheAppComeAndGo() {
        List<String> seen = new ArrayList<>();
        AppLifecycleTracker.register(new AppLifecycleTracker.ActivityListener() {
            @Override
            public void onAppForeground(Activity activity) {
                seen.add("foreground");
            }

            @Override
            public void onAppBackground(Activity activity) {
                seen.add("background");
            }

            @Override
            public void onActivityCreated2(Activity activity) {
                seen.add("created " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                seen.add("destroyed " + activity.getClass().getSimpleName());
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("created MainActivity", "foreground", "background", "destroyed MainActivity"), seen);
    }
}
