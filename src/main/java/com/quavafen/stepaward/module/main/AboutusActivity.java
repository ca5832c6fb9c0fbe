/*
 * A screen whose layout is built in code rather than from an XML file: a vertical, centred column
 * with the app name and then the version label read from the package manager.
 */
package com.quavafen.stepaward.module.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.R;

/** "About us": the app's name and version. */
@Route(path = "/main/AboutusPage")
public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The column is centred both ways, so the two texts sit in the middle of the screen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setTextSize(20);
        name.setText(R.string.app_name);
        root.addView(name);
        TextView version = new TextView(this);
        version.setText("版本 " + versionName());
        root.addView(version);
        setContentView(root);
    }

    private String versionName() {
        try {
            // Reads this app's own package info; flag 0 asks for no extra data.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is empty and the label shows with no
            // number after it.
            return "";
        }
    }
}
