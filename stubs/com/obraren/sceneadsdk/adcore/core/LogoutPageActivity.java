/*
 * Stand-in for the ad SDK's account-logout page: a plain page with its title.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class LogoutPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("注销账号");
        setContentView(title);
    }
}
