/*
 * Robolectric tests of the coin and withdraw page when it is the only tab of the main screen, with
 * a stub server supplying the tab list and the user's data. Before each test the server starts,
 * the device id is fixed so the server record can be looked up as DEVICE, the test registers for
 * EventBus events, and it waits until the page shows coins and withdraw options. The tests click
 * withdraw items and check the started intents, the dialogs and the collected WithdrawTabEvents.
 * Afterwards the test unregisters, destroys the activity if it is still alive, and stops the
 * server.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.web.SceneWebViewActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.event.WithdrawTabEvent;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.StubServer;
import unnamed.CoinIncreaseDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Written into Settings.Secure.ANDROID_ID before the app starts, so the first test can use it
     * to reach and change this device's record on the server.
     */
    private static final String DEVICE = "mine-test";

    private StubServer server;
    private ActivityController<MainActivity> controller;
    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<WithdrawTabEvent> tabEvents = new ArrayList<>();

    @Before
    public void openMineTab() throws Exception {
        // A tab list with one entry makes this page the first and only tab.
        server = TestServer.start("[{\"title\": \"我的\", \"type\": \"MineFragment\"}]");
        // Must run before setup so the app's requests carry this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Registered before the activity is built so that no event posted while the page loads is
        // lost.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the me page is there once the tab list has come from the server
        Ui.waitUntil(() -> withdrawItems() != null && withdrawItems().getChildCount() > 0 && !coinText().isEmpty());
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // The countdown test destroys the activity itself, and this check skips a second destroy.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        server.stop();
    }

    @Subscribe
    public void onTab(WithdrawTabEvent event) {
        tabEvents.add(event);
    }

    /**
     * The withdraw items are four options: 0 is the new-user option, 1 costs less than the
     * balance, 2 costs more than the balance, and 3 is the 20.0 option.
     */
    @Test
    public void showsServerCoinsAndWithdrawOptionsOpensCoveredOneAndGreetsACoinRise() {
        assertEquals("12345", coinText());
        assertEquals(4, withdrawItems().getChildCount());
        assertEquals("1.0", text(withdrawItems().getChildAt(1), R.id.tv_withdraw_money));
        assertEquals("10000", text(withdrawItems().getChildAt(1), R.id.tv_paid_coin));
        assertEquals("20.0", text(withdrawItems().getChildAt(3), R.id.tv_withdraw_money));

        // Option 1 costs 10000, which is within the 12345 balance, so the page opens the web
        // activity. The test expects the URL extra to carry the option's amount text.
        withdrawItems().getChildAt(1).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SceneWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1.0", started.getStringExtra(SceneWebViewActivity.EXTRA_URL));

        // Raises the stored balance by 1000, from 12345 to 13345; the page reads it again only
        // when it resumes.
        server.user(DEVICE).put("coin", 13345);
        controller.pause().resume();
        // The new balance arrives asynchronously, so the test waits for the increase dialog to be
        // showing.
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CoinIncreaseDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 13345 - 12345 = 1000, shown with a plus sign.
        assertEquals("+1000", text(dialog.getWindow().getDecorView(), R.id.tv_coin_increase));
        dialog.findViewById(R.id.tv_coin_increase).performClick();
        Ui.waitUntil(() -> !dialog.isShowing());
        // After the dialog closes, the label shows the new balance.
        assertEquals("13345", coinText());
    }

    @Test
    public void optionAboveBalanceAsksToEarnMoreAndNewUserOptionOnlyShowsItsTips() {
        // Option 2 costs more than the balance, so no page is started and a CommonDialog opens
        // instead.
        withdrawItems().getChildAt(2).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        // The positive button closes the dialog and posts exactly one WithdrawTabEvent for tab 0.
        dialog.findViewById(R.id.tv_common_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, tabEvents.size());
        assertEquals(0, tabEvents.get(0).tab);

        // The new-user option starts nothing; it only makes its tips view visible.
        withdrawItems().getChildAt(0).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_new_user_withdraw_tips).getVisibility());
    }

    @Test
    public void firstLoadShowsTheBalanceWithoutGreetingItAsARise() {
        assertEquals("12345", coinText());
        // Robolectric clears the dialog record between tests, so null means no dialog appeared:
        // the first balance load is not treated as an increase.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void asTheFirstPageItLoadsItsAd() {
        // The wait is the entire check; it passes once an ad view has been added to the container.
        Ui.waitUntil(() -> ((ViewGroup) controller.get().findViewById(R.id.fl_ad_container)).getChildCount() > 0);
    }

    @Test
    public void closingTheScreenStopsTheWithdrawCountdown() {
        // Reads the page's private timer by reflection before the activity is torn down.
        Timer countdown = ReflectionHelpers.getField(MinePages.page(controller.get(), MineFragment.class), "mWithdrawTimer");
        controller.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // so this shows the page cancelled it on destroy.
        assertThrows(IllegalStateException.class, () -> countdown.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    private ViewGroup withdrawItems() {
        return controller.get().findViewById(R.id.ll_withdraw_content);
    }

    private String coinText() {
        return ((TextView) controller.get().findViewById(R.id.tv_coin)).getText().toString();
    }

    /**
     * Reads the text of the TextView with this id under the given parent; the cast fails if the
     * view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
