/*
 * Serves review settings that list version 1.0.0 as under review. The test waits for the
 * environment checker to report a review version, then opens the main screen. The banner container
 * must fill with an ad view whose only text is "AD". The server is shared by the class.
 */
package com.quavafen.stepaward.module.main.review_ad;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubserver.StubServer;
import unnamed.EnvironmentChecker;

/** Review-mode ads on the main screen of a version the server has under review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAdHelperTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The channel and region lists are empty, so the version list is the only review setting
        // served.
        server = TestServer.startWith("review.json", "{\"reviewVersions\":[\"1.0.0\"],\"reviewChannels\":[],\"restrictedRegions\":[]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void inReviewTheMainScreenShowsTheBannerAd() {
        // the start asked the server for this version's review status
        Ui.waitUntil(EnvironmentChecker::isReviewVersion);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FrameLayout banner = controller.get().findViewById(R.id.fl_banner_container);
        // The banner is filled asynchronously after setup, so its children are polled.
        Ui.waitUntil(() -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A list holding the single text "AD" prints as "[AD]".
        assertEquals("[AD]", Ui.shownTexts(banner).toString());
        controller.destroy();
    }
}
