/*
 * Shows a WeChat login page that records a funnel step when created and ignores the back button.
 * Tapping starts auth through LuckySdkWeChatHelper. The result is posted on the default EventBus
 * as a LuckySdkCocosEvent: code 6 on success, which also closes the page, and code 7 on failure.
 */
package xm.lucky.luckysdk.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import org.greenrobot.eventbus.EventBus
import xm.lucky.luckysdk.R
import xm.lucky.luckysdk.common.LuckySdkSensorDataUtils
import xm.lucky.luckysdk.event.LuckySdkCocosEvent
import xm.lucky.luckysdk.utils.LuckySdkWeChatHelper

class LuckySdkAuthWeChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lucky_sdk_activity_auth_wechat)
        LuckySdkSensorDataUtils.sensorNewOneFunnel("微信登录页")
    }

    override fun onBackPressed() {
        // Back is ignored; the page is left only after a successful WeChat auth
    }

    fun authWeChat(view: View) {
        LuckySdkWeChatHelper.authWechat(this, object : LuckySdkWeChatHelper.ToastCallback {
            override fun toast(resId: Int) {
                // The qualified this gives the activity as the context, not the anonymous callback
                // object.
                Toast.makeText(this@LuckySdkAuthWeChatActivity, resId, Toast.LENGTH_SHORT)
                        .show()
            }
        }, object : LuckySdkWeChatHelper.BindWeChatCallback {
            override fun authWeChatSuccess() {
                EventBus.getDefault().post(LuckySdkCocosEvent(6))
                finish()
            }

            // The page stays open on failure, so the user can tap again to retry.
            override fun authWechatFailed() {
                EventBus.getDefault().post(LuckySdkCocosEvent(7))
            }

        })
    }
}
