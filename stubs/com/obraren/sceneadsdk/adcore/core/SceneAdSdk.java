/*
 * Stand-in for the ad SDK's entry class (com.obraren.sceneadsdk is not served): openLogoutPage
 * opens a plain stand-in of the SDK's account-logout page.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Intent;

public final class SceneAdSdk {
    private SceneAdSdk() { }

    public static void openLogoutPage(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutPageActivity.class));
    }
}
