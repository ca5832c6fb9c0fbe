/*
 * Opens the main screen with a single server tab of a given fragment type and waits for the
 * loading layout to go. It then checks what each tab kind shows: the drink tab shows its counter
 * text, the classify tab shows an empty container, and the short-video tab shows a failure view
 * whose tap retries and loads the content. The AdWorker failing switch drives the video tab's
 * failure and is reset in @After.
 */
package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The drink, classify and short-video tabs, opened from the main screen as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {
    /**
     * Stays null if a test fails before open, hence the null check in stopServer.
     */
    private StubServer server;

    @After
    public void stopServer() {
        AdWorker.setLoadFailing(false);
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity open(String type) throws Exception {
        // The tab's type is the fragment class name the main screen shows for it.
        server = TestServer.start("[{\"title\":\"tab\",\"type\":\"" + type + "\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // The loading layout turns GONE once the tab list has been loaded and the page built.
        Ui.waitUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void drinkTabShowsTheDrinkCounter() throws Exception {
        MainActivity activity = open("DrinkWrapperFragment");
        View pager = activity.findViewById(R.id.main_fragment_container);
        // The counter reads zero cups for a fresh user.
        Ui.waitUntil(() -> Ui.shownTexts(pager).contains("今日喝水 0 杯"));
    }

    @Test
    public void classifyTabWithoutARoutedPageShowsAnEmptyPage() throws Exception {
        MainActivity activity = open("ClassifyWrapperFragment");
        // fl_fragment only exists once the classify page has inflated its layout.
        Ui.waitUntil(() -> activity.findViewById(R.id.fl_fragment) != null);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_fragment)).getChildCount());
    }

    @Test
    public void videoTabShowsFailureAndItsRefreshLoadsTheContent() throws Exception {
        // Set before opening, so the very first load of the video tab fails.
        AdWorker.setLoadFailing(true);
        MainActivity activity = open("KsVideoFragment");
        Ui.waitUntil(() -> activity.findViewById(R.id.loadFailView) != null
                && activity.findViewById(R.id.loadFailView).isShown());
        View progress = activity.findViewById(R.id.progressBar2);
        // While the failure view is shown, the progress bar stays hidden.
        assertEquals(View.GONE, progress.getVisibility());

        AdWorker.setLoadFailing(false);
        View failView = activity.findViewById(R.id.loadFailView);
        // The tap swaps the views at once, before the content loads: the failure view is hidden
        // and the progress bar is shown.
        failView.performClick();
        assertEquals(View.GONE, failView.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        View pager = activity.findViewById(R.id.main_fragment_container);
        // The short-video text appears once the retried load succeeds, and the progress bar is
        // hidden again.
        Ui.waitUntil(() -> Ui.shownTexts(pager).contains("短视频"));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
