package com.quavafen.stepaward.module.main.review_ad;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.obraren.tool.network.NetworkHosts;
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

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import unnamed.EnvironmentChecker;

/** Review-mode ads on the main screen of a version the server has under review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAdHelperTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("stub-data").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        TestServer.writeData(data, "review.json", "{\"reviewVersions\":[\"1.0.0\"],\"reviewChannels\":[],\"restrictedRegions\":[]}");
        server = StubServer.start(0, data);
        System.setProperty(NetworkHosts.SERVER_PROPERTY, server.url());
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
        Ui.waitUntil(() -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("[AD]", Ui.shownTexts(banner).toString());
        controller.destroy();
    }
}
