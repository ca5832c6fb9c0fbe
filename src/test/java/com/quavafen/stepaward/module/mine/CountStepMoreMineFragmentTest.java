/*
 * Drives the "mine" pages on the main screen from the tabs in MinePages.TABS. On the count-step
 * page it covers login, the user agreement, sign-out and the push switch, and its title and
 * congratulation dialog when it is the first page. It also checks the sport title chosen by star
 * count on both pages and in the check-title dialog. MinePages supplies tab taps, page lookup,
 * clicks, visibility checks and the next started intent. Each test starts its own server, and
 * @After stops it.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obraren.account.LoginActivity;
import com.obraren.tool.web.CommonWebViewActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppUrls;
import unnamed.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class CountStepMoreMineFragmentTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Shows tab 0 before returning, so the tests start on the count-step page.
     */
    private ActivityController<MainActivity> start() throws Exception {
        server = TestServer.start(MinePages.TABS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MinePages.tapTab(controller.get(), 0);
        return controller;
    }

    @Test
    public void loginAgreementSignOutAndPushSwitch() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        CountStepMoreMineFragment page = MinePages.page(activity, CountStepMoreMineFragment.class);
        // A fresh user is logged out: the login button is shown, and the nickname and sign-out are
        // hidden.
        assertTrue(MinePages.shown(page, R.id.tv_login_btn));
        assertFalse(MinePages.shown(page, R.id.tv_nickname));
        assertFalse(MinePages.shown(page, R.id.tv_sign_out));

        // each page shows its congratulation dialog once, when it is shown
        MinePages.tapTab(activity, 1);
        MinePages.tapTab(activity, 0);
        // Two dialogs in total, one per page; the second round below must add none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        MinePages.tapTab(activity, 1);
        MinePages.tapTab(activity, 0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        MinePages.click(page, R.id.tv_login_btn);
        Intent login = MinePages.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Confirming in the login activity logs in with LoginActivity.NICKNAME as the nickname.
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().mConfirm.performClick();
        // Pausing and resuming makes the page redraw with the logged-in account.
        controller.pause().resume();
        assertEquals(LoginActivity.NICKNAME, ((TextView) page.getView().findViewById(R.id.tv_nickname)).getText().toString());
        assertFalse(MinePages.shown(page, R.id.tv_login_btn));
        assertTrue(MinePages.shown(page, R.id.tv_sign_out));

        MinePages.click(page, R.id.tv_user_protocol);
        Intent web = MinePages.nextStarted();
        CommonWebViewActivity webPage = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        assertTrue(Ui.shownTexts(webPage.getWindow().getDecorView()).contains("《计步赚用户协议》"));
        // The second child of the layout root is the web view whose last loaded URL must be the
        // user protocol URL.
        ViewGroup webRoot = (ViewGroup) ((ViewGroup) webPage.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppUrls.userProtocolUrl, shadowOf((WebView) webRoot.getChildAt(1)).getLastLoadedUrl());

        MinePages.click(page, R.id.tv_sign_out);
        // Sign-out leaves an empty token and brings the login button back.
        assertEquals("", UserAccount.getToken());
        assertTrue(MinePages.shown(page, R.id.tv_login_btn));
        assertFalse(MinePages.shown(page, R.id.tv_sign_out));

        // One tap from the default state turns the push switch on.
        MinePages.click(page, R.id.tv_message_push);
        assertSwitch(page, R.mipmap.icon_switch_btn_on);
        // Recreating builds a new activity and page, and the switch must still show on.
        controller.recreate();
        assertSwitch(MinePages.page(controller.get(), CountStepMoreMineFragment.class), R.mipmap.icon_switch_btn_on);
    }

    private static void assertSwitch(CountStepMoreMineFragment page, int icon) {
        // Index 2 of the relative compound drawables is the end drawable, where the switch icon
        // sits.
        Drawable end = ((TextView) page.getView().findViewById(R.id.tv_message_push)).getCompoundDrawablesRelative()[2];
        assertEquals(icon, shadowOf(end).getCreatedFromResId());
    }

    @Test
    public void asTheFirstPageItShowsTheStoredTitleAndCongratulates() throws Exception {
        server = TestServer.start(MinePages.TABS);
        // Stored before the activity is built, so the first page reads 90 stars when it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref_utils", Context.MODE_PRIVATE).edit()
                .putInt("key_pocket_step_title_star_count", 90).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MinePages.tapTab(activity, 0);
        CountStepMoreMineFragment page = MinePages.page(activity, CountStepMoreMineFragment.class);
        assertEquals("运动之星", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        // Only this page has been shown, so exactly one congratulation dialog appears.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sportTitleByStarsOnBothPagesAndInTheCheckTitleDialog() throws Exception {
        MainActivity activity = start().get();
        CountStepMoreMineFragment countStep = MinePages.page(activity, CountStepMoreMineFragment.class);
        MoreStepMineFragment moreStep = MinePages.page(activity, MoreStepMineFragment.class);
        // The cases sit on both sides of each title change: 20 and 21, then 89 and 90.
        String[][] cases = {{"0", "运动萌星"}, {"20", "运动萌星"}, {"21", "运动达人"}, {"89", "运动达人"}, {"90", "运动之星"}};
        for (String[] c : cases) {
            // Both star keys are written, one read by each page, so the two pages must agree.
            activity.getSharedPreferences("shared_pref_utils", Context.MODE_PRIVATE).edit()
                    .putInt("key_pocket_step_title_star_count", Integer.parseInt(c[0]))
                    .putInt("key_more_step_title_star_count", Integer.parseInt(c[0])).commit();
            // Switching away and back makes both pages read the stored counts again.
            MinePages.tapTab(activity, 1);
            MinePages.tapTab(activity, 0);
            // The star count is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ((TextView) countStep.getView().findViewById(R.id.tv_title)).getText().toString());
            assertEquals(c[0], c[1], ((TextView) moreStep.getView().findViewById(R.id.tv_sport_title)).getText().toString());
            MinePages.click(countStep, R.id.tv_check_title);
            // The check-title dialog's title is "当前称号：" followed by the same title.
            assertEquals("当前称号：" + c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }
}
