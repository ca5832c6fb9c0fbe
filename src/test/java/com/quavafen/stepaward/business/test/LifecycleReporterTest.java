/*
 * Checks that the lifecycle reporter sends an "error_lifecycle_event" analytics event only when
 * the main screen is created at least the server's error threshold of times within one window. The
 * stub server is started once for the class with these reporter settings. The test resets the
 * reporter singleton and waits until it has read the settings. It then listens for events through
 * the analytics SDK's listener, creates activities, and ends each window by advancing the clock
 * and draining the reporter's worker looper, so that the window check runs before the assertions.
 */
package com.quavafen.stepaward.business.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The activity-loop report: activities opened, seen by the lifecycle callbacks, against the server's settings. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleReporterTest {
    /**
     * Shared by the whole class: it is started in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // errorThreshold 3 is the count that the test's first window stays under (2 creations) and
        // its second window reaches (3 creations).
        server = TestServer.startWith("app_data_collection.json",
                "{\"enable\":true,\"duration\":1,\"errorThreshold\":3,\"stackSize\":10}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void mainScreenOpenedThresholdTimesInOneWindowIsReportedFewerTimesIsNot() throws Exception {
        // the reporter is made once per process; start it afresh against this server's settings
        ReflectionHelpers.setStaticField(LifecycleReporter.class, "instance", null);
        LifecycleReporter reporter = LifecycleReporter.getInstance();
        // The field turns true once the settings have been applied, so the creations below are
        // counted under them.
        Ui.waitUntil(() -> ReflectionHelpers.<Boolean>getField(reporter, "enabled"));
        // Copy-on-write because trackEvent may run on the analytics SDK's thread while the test
        // thread polls and reads the list.
        List<JSONObject> reports = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                // Only lifecycle reports are kept, so other tracked events cannot make the list
                // non-empty.
                if ("error_lifecycle_event".equals(event.optString("event"))) {
                    reports.add(event);
                }
            }

            // The remaining listener methods are required by the interface and do nothing here.
            @Override
            public void login() { }

            @Override
            public void logout() { }

            @Override
            public void identify() { }

            @Override
            public void resetAnonymousId() { }
        });

        // Two creations are one below the threshold of 3, so this window must end without a
        // report.
        open(2);
        windowEnds();
        assertTrue(reports.isEmpty());

        open(3);
        windowEnds();
        // The report may arrive after windowEnds returns, so the list is polled rather than
        // checked once.
        Ui.waitUntil(() -> !reports.isEmpty());
        // The path holds five entries, the 2 creations of the first window plus the 3 of the
        // second, each followed by a dash.
        assertEquals("MainActivity-MainActivity-MainActivity-MainActivity-MainActivity-",
                reports.get(0).getJSONObject("properties").getString("activity_path"));
    }

    /** The window's check runs on the reporter's thread once the (host's) clock has passed the window. */
    private static void windowEnds() {
        // Advancing the shadow clock makes the reporter's delayed window message due without any
        // real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // Idling the worker looper runs the messages that have become due on it, including the
        // window check.
        shadowOf(ReflectionHelpers.<Handler>getStaticField(LifecycleReporter.class, "workerHandler").getLooper()).idle();
    }

    private static void open(int times) {
        for (int i = 0; i < times; i++) {
            // Only create() is driven, so each iteration gives exactly one creation callback.
            Robolectric.buildActivity(MainActivity.class).create();
        }
    }
}
