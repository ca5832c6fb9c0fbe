/*
 * Shows the step reward dialog (amount 50, steps 3000, source "home") over the main screen. It
 * reads back what the stub server stored for the device whose ANDROID_ID is set in @Before.
 * Watching the video must store one reward, even after a double tap, and call onVideoFinish and
 * then onDismiss. Giving up, or a video whose ad load fails, must only dismiss and store nothing.
 * AdWorker's failing switch is static, so @After turns it off again.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {
    private static final String DEVICE = "step-reward-device";
    private StubServer server;
    private MainActivity activity;
    /**
     * Listener callbacks in the order they arrive, compared as a whole by each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openMainScreen() throws Exception {
        server = TestServer.start(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog's report is filed under this id, which server.user(DEVICE) reads back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServer() {
        // Reset here so that a test that set failing cannot leak it into the next one.
        AdWorker.setLoadFailing(false);
        server.stop();
    }

    private StepRewardDialog open() {
        // These three arguments are the amount, steps and source expected in the stored reward.
        StepRewardDialog dialog = new StepRewardDialog(activity, 50, 3000, "home");
        dialog.setListener(new StepRewardDialog.StepRewardListener() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onVideoFinish() {
                calls.add("video finished");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void watchedVideoReportsTheRewardToTheServer() {
        StepRewardDialog dialog = open();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        // The polling below relies on this object receiving the stepRewards entry when the report
        // lands.
        JSONObject user = server.user(DEVICE);
        Ui.waitUntil(() -> user.containsKey("stepRewards"));
        JSONObject reward = user.getJSONArray("stepRewards").getJSONObject(0);
        // The stored reward must carry the dialog's amount 50, steps 3000 and source "home" in
        // that order.
        assertEquals(Arrays.asList(50, 3000, "home"),
                Arrays.asList(reward.getInteger("amount"), reward.getInteger("steps"), reward.getString("source")));
        // The video-finish callback comes before the dismiss, and each comes once.
        assertEquals(Arrays.asList("video finished", "dismiss"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSecondTapBeforeTheVideoShowsWatchesAndReportsOnce() {
        StepRewardDialog dialog = open();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        JSONObject user = server.user(DEVICE);
        Ui.waitUntil(() -> user.containsKey("stepRewards"));
        // A second wait with a condition that is already true gives queued work its turn, so a
        // duplicate report would show in the count.
        Ui.waitUntil(() -> true);
        // Two taps still store one reward.
        assertEquals(1, user.getJSONArray("stepRewards").size());
        assertEquals(Arrays.asList("video finished", "dismiss"), calls);
    }

    @Test
    public void giveUpOrAFailedVideoDismissesWithoutReward() {
        // Give up on the first dialog adds one "dismiss" and no reward.
        open().findViewById(R.id.give_up_btn).performClick();
        // Set before the second dialog opens, so its watch tap meets a failing ad load.
        AdWorker.setLoadFailing(true);
        StepRewardDialog dialog = open();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        Ui.waitUntil(() -> !dialog.isShowing());
        assertEquals(Arrays.asList("dismiss", "dismiss"), calls);
        // get returns null because no stepRewards key was ever added for the device.
        assertNull(server.user(DEVICE).get("stepRewards"));
    }
}
