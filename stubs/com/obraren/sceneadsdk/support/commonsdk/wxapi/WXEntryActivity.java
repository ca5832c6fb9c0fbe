/*
 * Stand-in for the ad SDK's WeChat entry activity (com.obraren.sceneadsdk and WeChat are not
 * served): WeChat's answer is not handled, the page closes at once as the real one does when done.
 */
package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
