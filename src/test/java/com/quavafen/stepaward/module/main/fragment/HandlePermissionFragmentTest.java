/*
 * Posts RequestAutoPermissionEvent(200) while the main screen is up and follows both paths. With
 * every permission the manifest requests granted, the server credits 200 coins and a
 * CoinAwardDialog activity starts showing the amount. Without them, the app details settings page
 * is started for a result. A cancelled return toasts failure and leaves the coins unchanged.
 * @Before resets the default EventBus before building the screen, and @After destroys the screen
 * and stops the server.
 */
package com.quavafen.stepaward.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.DeviceIdUtils;
import com.quavafen.stepaward.business.event.RequestAutoPermissionEvent;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.dialog.CoinAwardDialog;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Coins for the permissions, asked for by RequestAutoPermissionEvent while the main screen is up. */
@RunWith(RobolectricTestRunner.class)
public class HandlePermissionFragmentTest {
    private StubServer server;
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMainScreen() throws Exception {
        // the default bus lives as long as the process: drop the subscribers earlier tests' screens left
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = TestServer.start(null);
        app = RuntimeEnvironment.getApplication();
        // Built after the bus reset, so the subscribers on the fresh bus are the ones this screen
        // registers.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeMainScreen() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void withThePermissionsGrantedTheCoinsAreReceivedAndTheAwardShown() throws Exception {
        // requestedPermissions lists every permission the manifest declares; granting all of them
        // is what takes the granted path.
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        JSONObject user = server.user(DeviceIdUtils.getDeviceId(app));
        // Read before posting, so the credit can be checked as a difference.
        int before = server.coins(user);

        EventBus.getDefault().post(new RequestAutoPermissionEvent(200));
        // The award activity starting marks the end of the flow, so the coins are checked only
        // after it.
        Ui.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        // With before at, say, 500, the server must now hold 700 for this device.
        assertEquals(before + 200, server.coins(user));
        Intent award = shadowOf(app).getNextStartedActivity();
        assertEquals(CoinAwardDialog.class.getName(), award.getComponent().getClassName());
        // Built from the started intent, so the award amount carried in its extras reaches the
        // dialog.
        Activity dialog = Robolectric.buildActivity(CoinAwardDialog.class, award).setup().get();
        assertEquals("恭喜获得200金币", ((TextView) dialog.findViewById(R.id.tv_coin_award)).getText().toString());
    }

    @Test
    public void withAPermissionDeniedTheWizardOpensAndStillDeniedOnReturnIsToasted() throws Exception {
        JSONObject user = server.user(DeviceIdUtils.getDeviceId(app));
        int before = server.coins(user);
        EventBus.getDefault().post(new RequestAutoPermissionEvent(200));

        // No permission was granted in this test, so the event starts the settings page for a
        // result.
        Intent wizard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, wizard.getAction());
        // Returning RESULT_CANCELED with nothing granted makes the app check again and fail.
        shadowOf(activity).receiveResult(wizard, Activity.RESULT_CANCELED, null);
        Ui.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("授权失败", toastText(ShadowToast.getLatestToast().getView()));
        assertEquals(before, server.coins(user));
    }

    /** The text of utilcode's toast, which shows it in a view of its own. */
    private static String toastText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Searches depth-first in child order and returns the first TextView's text; a leaf that
        // is not a TextView, or a group with none inside, yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = toastText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
