/*
 * Tests of the second "me" page. The first test opens it as tab 1 of MinePages.TABS and checks the
 * logged-out state. It then logs in through the login screen, checks that the avatar stops
 * routing, follows the feedback, about and logout links and the title help, and finally signs out.
 * The second test stores a star count in shared preferences before launch and checks the title and
 * congratulation dialog with the page as the only tab. Each test starts its own server, and the
 * After method stops it.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.account.LoginActivity;
import com.obraren.sceneadsdk.adcore.core.LogoutPageActivity;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.web.CommonWebViewActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.AboutusActivity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreStepMineFragmentTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void avatarLoginLinksAndSignOut() throws Exception {
        // Two tabs; this page is at index 1.
        server = TestServer.start(MinePages.TABS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MinePages.tapTab(activity, 1);
        MoreStepMineFragment page = MinePages.page(activity, MoreStepMineFragment.class);
        // When logged out, the nickname shows the login prompt and the sign-out view is hidden.
        assertEquals("点击头像登录", nickname(page));
        assertFalse(MinePages.shown(page, R.id.tv_mine_signout));

        Application app = RuntimeEnvironment.getApplication();
        // Tapping the avatar while logged out starts the login activity. MinePages.nextStarted
        // waits, because routes are followed off the main thread.
        MinePages.click(page, R.id.iv_avatar);
        Intent login = MinePages.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Builds the login screen from the started intent and confirms it, which logs the user in
        // under LoginActivity.NICKNAME.
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().mConfirm.performClick();
        // Pausing and resuming makes the page read the login state again.
        controller.pause().resume();
        assertEquals(LoginActivity.NICKNAME, nickname(page));
        assertTrue(MinePages.shown(page, R.id.tv_mine_signout));
        // When logged in, the avatar must start nothing. nextStarted could only wait for a start,
        // so the absence check below uses a fixed wait.
        MinePages.click(page, R.id.iv_avatar);
        // a route would start its page on the main thread after ARouter's threads: give it the time
        long routed = System.currentTimeMillis() + 1000;
        Ui.waitUntil(() -> System.currentTimeMillis() > routed);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        MinePages.click(page, R.id.tv_mine_feedback);
        Intent web = MinePages.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("意见反馈", web.getStringExtra("title"));
        // The expected URL is built with the same UrlCodec call, so the test does not depend on
        // the encoded form.
        assertEquals(UrlCodec.buildUrl("huyi_frontend_service/common?funid=11&appid=1"), web.getStringExtra("html"));
        MinePages.click(page, R.id.tv_mine_aboutus);
        assertEquals(AboutusActivity.class.getName(), MinePages.nextStarted().getComponent().getClassName());
        MinePages.click(page, R.id.tv_mine_logout);
        assertEquals(LogoutPageActivity.class.getName(), MinePages.nextStarted().getComponent().getClassName());
        // The title help is an AlertDialog, not a new activity.
        MinePages.click(page, R.id.tv_check_title);
        assertEquals("称号说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Signing out shows a toast and returns the page to the logged-out state checked at the
        // start.
        MinePages.click(page, R.id.tv_mine_signout);
        assertEquals("注销账号成功", toast());
        assertEquals("点击头像登录", nickname(page));
        assertFalse(MinePages.shown(page, R.id.tv_mine_signout));
    }

    @Test
    public void asTheFirstPageItShowsTheStoredTitleAndCongratulates() throws Exception {
        // A single tab makes this page the first one.
        server = TestServer.start("[{\"title\":\"更多\",\"type\":\"MoreStepMineFragment\"}]");
        // Written before the activity is created; commit writes synchronously, so the page sees 90
        // stars when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref_utils", Context.MODE_PRIVATE).edit()
                .putInt("key_more_step_title_star_count", 90).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping tab 0 only lets the page settle before the checks.
        MinePages.tapTab(activity, 0);
        MoreStepMineFragment page = MinePages.page(activity, MoreStepMineFragment.class);
        assertEquals("运动之星", ((TextView) page.getView().findViewById(R.id.tv_sport_title)).getText().toString());
        // On first display, the stored title is also announced in an AlertDialog.
        assertEquals("获得称号「运动之星」", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The text of the last toast (blankj's ToastUtils shows it in a view of its own). */
    private static String toast() {
        // Finds the standard message TextView inside the toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String nickname(MoreStepMineFragment page) {
        // The view id keeps the layout's spelling.
        return ((TextView) page.getView().findViewById(R.id.tv_mine_nikename)).getText().toString();
    }
}
