/*
 * Stand-in for the maker's ad SDK (com.obraren.sceneadsdk): the SDK's entry point. Only the calls
 * the build makes. openLogoutPage opens a plain stand-in of the SDK's account-logout page.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class SceneAdSdk {
    private SceneAdSdk() { }

    /** Hands a message to the SDK's web pages; there are none here, so it is logged. */
    public static void notifyWebPageMessage(String type, String message) {
        Log.i("SceneAdSdk", "web page message " + type + ": " + message);
    }

    public static void openLogoutPage(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutPageActivity.class));
    }
}
