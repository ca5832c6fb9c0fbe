/*
 * Shows the new-user reward dialog over the main screen with the amount "0.30". It checks that a
 * tap on the bottom button before the ad has loaded only toasts. A tap after the ad view is in
 * place posts one RewardEvent and closes the dialog. The test registers itself on the default
 * EventBus so that onReward collects the events. @After unregisters it and stops the server.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardDialogTest {
    private StubServer server;
    /**
     * Filled by onReward with each RewardEvent posted while the test is registered.
     */
    private final List<RewardEvent> events = new ArrayList<>();

    @Subscribe
    public void onReward(RewardEvent event) {
        events.add(event);
    }

    @After
    public void stop() {
        // The default bus outlives the test, so unregistering keeps later tests' posts from
        // reaching this instance.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void playedVideoPostsTheRewardWithTheAmount() throws Exception {
        server = TestServer.start(null);
        EventBus.getDefault().register(this);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewUserRewardDialog dialog = new NewUserRewardDialog(activity, "0.30");
        dialog.show();
        assertTrue(Ui.shownTexts(dialog.getWindow().getDecorView()).contains("0.30"));

        // The ad has not loaded yet, so this first tap must give one toast and no reward.
        dialog.findViewById(R.id.bottom_btn).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(events.isEmpty());

        // The ad content layout holding one child is the sign that the ad has loaded and the
        // button will now grant the reward.
        Ui.waitUntil(() -> ((ViewGroup) dialog.findViewById(R.id.ad_content_layout)).getChildCount() == 1);
        dialog.findViewById(R.id.bottom_btn).performClick();
        // Running 500 ms of main-looper time lets the delayed work after the tap post the event
        // and dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, events.size());
        assertEquals("0.30", events.get(0).getData().getString(""));
        assertFalse(dialog.isShowing());
    }
}
