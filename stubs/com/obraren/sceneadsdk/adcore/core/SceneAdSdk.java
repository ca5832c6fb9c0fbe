/*
 * Stand-in for the ad SDK's entry point (com.obraren.sceneadsdk is not served). launch() takes the
 * SDK's JSON launch request; a "webview" request opens the SDK's web page on its (URL-encoded)
 * htmlUrl. openLogoutPage opens a plain stand-in of the SDK's account-logout page; getParams() gives
 * the SDK's parameters; getApplication() the application the SDK was started with, the app's own.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.base.web.SceneWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class SceneAdSdk {
    private static final SceneAdParams PARAMS = new SceneAdParams();

    private SceneAdSdk() { }

    public static SceneAdParams getParams() {
        return PARAMS;
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static void launch(Context context, String launchJson) {
        try {
            JSONObject request = new JSONObject(launchJson);
            if (!"webview".equals(request.optString("type"))) {
                return;
            }
            JSONObject param = request.getJSONObject("param");
            Intent intent = new Intent(context, SceneWebViewActivity.class)
                    .putExtra(SceneWebViewActivity.EXTRA_URL, URLDecoder.decode(param.optString("htmlUrl"), "UTF-8"))
                    .putExtra(SceneWebViewActivity.EXTRA_TITLE, param.optString("title"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** Hands a message to the SDK's web pages; there are none here, so it is logged. */
    public static void notifyWebPageMessage(String type, String message) {
        Log.i("SceneAdSdk", "web page message " + type + ": " + message);
    }

    public static void openLogoutPage(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutPageActivity.class));
    }
}
