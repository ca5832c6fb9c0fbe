/*
 * Stand-in for the ROM-match permission wizard's launcher (com.test.rommatch is not served): opens
 * the platform's settings page of the app, where the user grants its permissions; the caller gets
 * the result under its request code when the user comes back.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AutoPermissionLauncher {
    private static final AutoPermissionLauncher INSTANCE = new AutoPermissionLauncher();

    private AutoPermissionLauncher() { }

    public static AutoPermissionLauncher getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
