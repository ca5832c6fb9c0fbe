/*
 * Stand-in for the ad SDK's entry class (com.obraren.sceneadsdk is not served): launch opens the
 * URL it is given with whatever app views it; getParams gives the SDK's parameters.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SceneAdSdk {
    private static final SceneAdParams PARAMS = new SceneAdParams();

    private SceneAdSdk() { }

    public static SceneAdParams getParams() {
        return PARAMS;
    }

    public static void launch(Context context, String launchParam) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launchParam)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
