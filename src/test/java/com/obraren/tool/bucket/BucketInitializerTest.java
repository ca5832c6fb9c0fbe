package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void builtOptionsKeepTheAppIdAndCategoryTheyAreGiven() {
        BucketOptions options = BucketOptions.Builder.create().setAppId("10").setCategory("step").build();
        assertEquals("10", options.getAppId());
        assertEquals("step", options.getCategory());
    }
}
