/*
 * Presses back on the main screen once the A/B manager has turned on the retain offer, and checks
 * the exit dialog. The dialog shows an ad and the offer texts. Its close button appears only after
 * 3000 ms of main-looper time and keeps the app open. Its receive button opens the offer URL in
 * the web view activity, and its cancel button finishes the activity. pressBack returns the latest
 * dialog Robolectric recorded and asserts that it is showing.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbManager;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import com.obraren.sceneadsdk.base.web.SceneWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** Back on the main screen opens the exit dialog with the server's retain offer. */
@RunWith(RobolectricTestRunner.class)
public class ExitConfirmDialogTest {
    private StubServer server;
    private MainActivity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Calling onBackPressed directly is what opens the dialog, so no key event is needed.
     */
    private ExitConfirmDialog pressBack() {
        activity.onBackPressed();
        ExitConfirmDialog dialog = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void openMainScreen() throws Exception {
        server = TestServer.start(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for this flag makes back open the retain-offer form of the dialog.
        Ui.waitUntil(() -> AbManager.getInstance().isRetainActivityEnabled());
    }

    @Test
    public void retainOfferGetsItsCloseButtonAfterThreeSecondsAndCloseKeepsTheApp() throws Exception {
        openMainScreen();
        ExitConfirmDialog dialog = pressBack();
        View root = dialog.getWindow().getDecorView();
        // The ad container receiving its one child marks the dialog as fully loaded.
        Ui.waitUntil(() -> ((ViewGroup) dialog.findViewById(R.id.ad_container)).getChildCount() == 1);
        assertTrue(Ui.shownTexts(root).containsAll(Arrays.asList("再走一走，金币翻倍", "今天再走 1000 步，可领双倍金币")));

        View close = dialog.findViewById(R.id.btn_close);
        // At 2900 ms the close button is still hidden; 100 ms more reaches 3000 ms, when it must
        // become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertFalse(dialog.isShowing());
        // Close only dismisses the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void receiveOpensTheOfferAndCancelFinishesTheApp() throws Exception {
        openMainScreen();
        ExitConfirmDialog dialog = pressBack();
        dialog.findViewById(R.id.btn_receive).performClick();
        // Receive starts the web view activity with the server's retain URL as its extra.
        assertEquals("https://portal.example/retain", shadowOf(activity).getNextStartedActivity().getStringExtra(SceneWebViewActivity.EXTRA_URL));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back opens a new dialog, and cancel on it finishes the activity.
        pressBack().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
