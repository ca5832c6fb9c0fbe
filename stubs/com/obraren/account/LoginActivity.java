/*
 * Stand-in for the account module's login page (route /account/login): WeChat sign-in can't be had
 * here and is not rebuilt. Confirming gives UserAccount a stand-in user and closes the page.
 */
package com.obraren.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.UserAccount;

@Route(path = "/account/login")
public class LoginActivity extends Activity {
    public static final String NICKNAME = "步友";

    public Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("登录");
        root.addView(title);
        mConfirm = new Button(this);
        mConfirm.setText("微信登录");
        mConfirm.setOnClickListener(v -> {
            UserAccount.login("stand-in-token", NICKNAME, "");
            finish();
        });
        root.addView(mConfirm);
        setContentView(root);
    }
}
