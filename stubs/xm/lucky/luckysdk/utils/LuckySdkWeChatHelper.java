/*
 * Stand-in for the Lucky SDK's WeChat sign-in helper (xm.lucky.luckysdk and WeChat are not served;
 * WeChat is not reached). authWechat answers at once: success, or, while setAuthSucceeding(false)
 * is on, a failure toast and the failure callback.
 */
package xm.lucky.luckysdk.utils;

import android.app.Activity;

import xm.lucky.luckysdk.R;

public final class LuckySdkWeChatHelper {
    private static boolean authSucceeding = true;

    private LuckySdkWeChatHelper() { }

    public interface ToastCallback {
        void toast(int resId);
    }

    public interface BindWeChatCallback {
        void authWeChatSuccess();

        void authWechatFailed();
    }

    /** Whether the next authorisations succeed (the default) or fail. */
    public static void setAuthSucceeding(boolean succeeding) {
        authSucceeding = succeeding;
    }

    public static void authWechat(Activity activity, ToastCallback toastCallback, BindWeChatCallback callback) {
        if (authSucceeding) {
            callback.authWeChatSuccess();
        } else {
            toastCallback.toast(R.string.lucky_sdk_auth_wechat_failed);
            callback.authWechatFailed();
        }
    }
}
