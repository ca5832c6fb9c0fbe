/*
 * Covers the main screen's start. The tab bar and pager are built from the server's tab list. The
 * no-network layout appears when no server answers, and its retry loads the tabs once a server is
 * up. A tap hides the cover layout. Each test starts its own stub server or none, and @After stops
 * it when one exists.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.view.View;

import com.obraren.tool.network.NetworkHosts;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Three tabs whose last type names no fragment; the tests expect only the first two to be
     * shown and paged.
     */
    private static final String TABS = "[{\"title\":\"喝水\",\"type\":\"DrinkWrapperFragment\"},"
            + "{\"title\":\"视频\",\"type\":\"KsVideoFragment\"},{\"title\":\"别的\",\"type\":\"NoSuchFragment\"}]";

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheServersTabsAndTheTabBarSwitchesPages() throws Exception {
        server = TestServer.start(TABS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loading layout goes GONE once the tabs have arrived and been built.
        Ui.waitUntil(() -> activity.mLoadingLayout.getVisibility() == View.GONE);

        // The tab bar shows the two known titles; the NoSuchFragment entry is dropped.
        assertEquals(Arrays.asList("喝水", "视频"), Ui.shownTexts(activity.mTabView));
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        // Tapping the second tab must move the pager to page 1.
        activity.mTabView.getChildAt(1).performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void serverDownShowsNoNetworkAndRetryLoadsOnceUp() throws Exception {
        // The server address points where the first tab request fails, so the error layout is
        // shown.
        System.setProperty(NetworkHosts.SERVER_PROPERTY, "http://127.0.0.1:1/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil(() -> activity.mErrorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mLoadingLayout.getVisibility());

        server = TestServer.start(TABS);
        // The retry issues the tab request again, now answered by the server just started.
        activity.findViewById(R.id.no_network_retry_view).performClick();
        Ui.waitUntil(() -> activity.mLoadingLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.mErrorLayout.getVisibility());
        // The retry builds the same two tabs as a normal start.
        assertEquals(2, activity.mTabView.getChildCount());
    }

    @Test
    public void tapOnCoverHidesIt() throws Exception {
        server = TestServer.start(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cover = activity.findViewById(R.id.cover_layout);
        cover.performClick();
        assertEquals(View.GONE, cover.getVisibility());
    }
}
