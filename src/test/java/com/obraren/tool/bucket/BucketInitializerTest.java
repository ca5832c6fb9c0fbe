package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BucketInitializerTest {

    @Test
    public void arouterOpensThePageAtItsRoute() {
        ARouter.getInstance().build("/main/MainPage").navigation();
        Application app = RuntimeEnvironment.getApplication();
        // the route passes ARouter's interceptors (MainPageInterceptor) on ARouter's own threads first
        Ui.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
