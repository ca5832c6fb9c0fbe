/*
 * Robolectric tests of what the app's start wires up. They check that an ARouter path opens its
 * Activity, that BucketOptions keeps what its builder is given, and that a page navigated to with
 * checkMain true is preceded by MainActivity. ARouter runs interceptors off the main thread, so
 * each navigation test polls with Ui.waitUntil before reading the started intents.
 */
package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.AboutusActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** What the app's start (CommonApp → BucketInitializer.init) sets going. */
@RunWith(RobolectricTestRunner.class)
public class BucketInitializerTest {

    @Test
    public void arouterOpensThePageAtItsRoute() {
        ARouter.getInstance().build("/main/MainPage").navigation();
        // the interceptors run on ARouter's threads; the page starts on the main thread after them
        Ui.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, unlike the peek used while
        // waiting.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void builtOptionsKeepTheAppIdAndCategoryTheyAreGiven() {
        // Builder round-trip: the options must return the app id and category exactly as set.
        BucketOptions options = BucketOptions.Builder.create().setAppId("10").setCategory("step").build();
        assertEquals("10", options.getAppId());
        assertEquals("step", options.getCategory());
    }

    @Test
    public void aPageAskedToCheckTheMainPageOpensAfterIt() throws Exception {
        // ARouter sets its interceptors up on its own threads after each start
        List<?> interceptors = ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "interceptors");
        // Navigating before the interceptor list fills would skip them, so the test waits for at
        // least one.
        Ui.waitUntil(() -> !interceptors.isEmpty());
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Before navigating, makes the ActivityManager shadow report a single running process
        // named "plugin" with this test's pid.
        shadowOf(manager).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("plugin", Process.myPid(), null)));
        ARouter.getInstance().build("/main/AboutusPage").withBoolean("checkMain", true).navigation();
        // the asked page opens, and the main page was started just before it (Robolectric hands the last start first)
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits specifically for the AboutusActivity start, not merely for any start.
        Ui.waitUntil(() -> app.peekNextStartedActivity() != null
                && AboutusActivity.class.getName().equals(app.peekNextStartedActivity().getComponent().getClassName()));
        // Discards the AboutusActivity intent so the next one read is the start just before it.
        app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
