package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.NetworkHosts;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.DeviceIdUtils;
import com.quavafen.stepaward.base.utils.EventTracker;
import com.quavafen.stepaward.testing.Ui;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Analytics as the app starts it: the Sensors SDK set up by SensorsStatistics.init from CommonApp. */
@RunWith(RobolectricTestRunner.class)
public class SensorsStatisticsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        System.setProperty(NetworkHosts.SERVER_PROPERTY, server.url());
        // the SDK keeps one instance per Application and sharedInstance() gives the first: forget those
        // that earlier tests' Applications (one per test in this process) set up for other servers
        Map<?, ?> instances = ReflectionHelpers.getStaticField(
                Class.forName("com.sensorsdata.analytics.android.sdk.AbstractSensorsDataAPI"), "sInstanceMap");
        instances.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startPointsTheSdkAtTheServerAndTrackedEventsReachIt() throws Exception {
        SensorsDataAPI sdk = SensorsDataAPI.sharedInstance();
        assertEquals(server.url() + "sa?project=", sdk.getServerUrl());
        // identified with the device id: the collection is enabled on the SDK set up, not before it
        assertEquals(DeviceIdUtils.getDeviceId(CommonApp.getInstance()), sdk.getDistinctId());

        List<JSONObject> events = new CopyOnWriteArrayList<>();
        sdk.addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                events.add(event);
            }

            @Override
            public void login() { }

            @Override
            public void logout() { }

            @Override
            public void identify() { }

            @Override
            public void resetAnonymousId() { }
        });
        EventTracker.trackEvent("widget", "widget_state", "shown");
        Ui.waitUntil(() -> !events.isEmpty());
        assertEquals("widget", events.get(0).getString("event"));
        assertEquals("shown", events.get(0).getJSONObject("properties").getString("widget_state"));
    }
}
