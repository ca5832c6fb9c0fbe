/*
 * Checks three shell activities that hand their lifecycle to an IActivityLifecycle proxy
 * registered through F under a name. With no proxy registered, each shell finishes while it is
 * being created. With the Recorder registered, each shell passes itself in through setActivity and
 * forwards create, start, resume, the back press, pause, stop and destroy in that order. Because
 * the proxy's onBackPressed returns true, the back press leaves the shell open. F.setProxy is
 * static, so the @After sets the proxy back to null after every test.
 */
package com.zensaza.rainbow.huyimagicoapath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.component.IActivityLifecycle;

import com.zensaza.rainbow.huyimagicoapath.conciseresidential.PursuitpurifyActivity;
import com.zensaza.rainbow.huyimagicoapath.contendsnap.PopelameActivity;
import com.zensaza.rainbow.huyimagicoapath.currencyenlighten.ContrivetrifleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.p.perfume.F;

@RunWith(RobolectricTestRunner.class)
public class PluginProxyActivitiesTest {
    /**
     * The three shells, each run through the same checks in this order.
     */
    private static final List<Class<? extends Activity>> SHELLS =
            Arrays.asList(PursuitpurifyActivity.class, PopelameActivity.class, ContrivetrifleActivity.class);
    /** The shells ask for their proxy under a hidden name, which this build leaves as "". */
    private static final String HIDDEN_NAME = "";

    @After
    public void clearProxy() {
        F.setProxy(HIDDEN_NAME, null);
    }

    @Test
    public void withoutAProxyEachShellFinishes() {
        // Only create() runs, so the check covers only what the shell does in onCreate; the
        // message names the shell that failed.
        for (Class<? extends Activity> shell : SHELLS) {
            assertTrue(shell.getSimpleName(), Robolectric.buildActivity(shell).create().get().isFinishing());
        }
    }

    @Test
    public void eachShellForwardsItsLifecycleToTheProxy() {
        Recorder proxy = new Recorder();
        F.setProxy(HIDDEN_NAME, proxy);
        for (Class<? extends Activity> shell : SHELLS) {
            // One recorder serves all three shells, so its list is cleared each time; otherwise
            // the calls would pile up and the exact-list check would fail from the second shell
            // on.
            proxy.calls.clear();
            // setup() drives the activity through create, start and resume, which gives the first
            // three recorded calls.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(shell).setup();
            Activity activity = controller.get();
            assertFalse(activity.isFinishing());
            // The shell must have passed itself to the proxy through setActivity.
            assertEquals(proxy.activity, activity);
            activity.onBackPressed();
            // The recorder answers true, so the shell must take the press as handled and not
            // finish.
            assertFalse("the proxy took back", activity.isFinishing());
            // These three steps give the last three recorded calls.
            controller.pause().stop().destroy();
            // The exact list also rules out extra forwards: a forwarded finish, for example, would
            // add "finish" and fail the check.
            assertEquals(shell.getSimpleName(),
                    Arrays.asList("onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onStop", "onDestroy"),
                    proxy.calls);
        }
    }

    /** Records the lifecycle calls; takes back presses. */
    private static class Recorder implements IActivityLifecycle {
        /**
         * Calls in the order they arrived; only the lifecycle steps and the back press are
         * recorded.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The activity most recently passed to setActivity.
         */
        Activity activity;

        @Override public void setActivity(Activity activity) { this.activity = activity; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public void onAttachedToWindow() { }
        /**
         * Returning true marks the back press as handled by the proxy.
         */
        @Override public boolean onBackPressed() { calls.add("onBackPressed"); return true; }
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onDetachedFromWindow() { }
        @Override public void onNewIntent(Intent intent) { }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        @Override public void onRestart() { }
        @Override public void onRestoreInstanceState(Bundle savedInstanceState) { }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onSaveInstanceState(Bundle outState) { }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onStop() { calls.add("onStop"); }
        /**
         * Recorded so that a forwarded finish shows up in the call list.
         */
        @Override public void finish() { calls.add("finish"); }
        /**
         * Gives back the Resources it was handed, unchanged.
         */
        @Override public Resources getResources(Resources resources) { return resources; }
    }
}
