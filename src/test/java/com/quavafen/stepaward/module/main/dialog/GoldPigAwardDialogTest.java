/*
 * Opens the gold pig award dialog on the main screen with a listener that records its callbacks.
 * Claim must call onConfirm, then onDismiss(false), and close the dialog. Cancel must call only
 * onDismiss(false). Both dialogs are opened on the same activity, and the record is cleared
 * between them.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoldPigAwardDialogTest {
    private StubServer server;
    /**
     * Callback names in arrival order, with the dismiss flag appended as text.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private GoldPigAwardDialog open(MainActivity activity) {
        GoldPigAwardDialog dialog = new GoldPigAwardDialog(activity);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onDismiss(boolean cancelled) {
                calls.add("dismiss " + cancelled);
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void claimConfirmsAndCancelOnlyDismisses() throws Exception {
        server = TestServer.start(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoldPigAwardDialog dialog = open(activity);
        // The claim is tapped only after the ad view is in its container, when the dialog is fully
        // loaded.
        Ui.waitUntil(() -> ((ViewGroup) dialog.findViewById(R.id.fl_ad_container)).getChildCount() == 1);
        dialog.findViewById(R.id.tv_gold_pig_reward_btn).performClick();
        assertFalse(dialog.isShowing());
        // Claim gives confirm first, then a dismiss whose cancelled flag is false.
        assertEquals(Arrays.asList("confirm", "dismiss false"), calls);

        calls.clear();
        open(activity).findViewById(R.id.tv_gold_pig_cancel_btn).performClick();
        // Cancel gives a single dismiss, also with false, so the flag does not tell cancel from
        // claim here.
        assertEquals(Arrays.asList("dismiss false"), calls);
    }
}
