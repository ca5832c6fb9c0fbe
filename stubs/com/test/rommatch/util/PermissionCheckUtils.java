/*
 * Stand-in for the ROM-match permission wizard's check (com.test.rommatch is not served): every
 * permission the app's manifest asks for must be granted, as the platform reports it.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public final class PermissionCheckUtils {
    private PermissionCheckUtils() { }

    public static boolean isAllPermissionsGranted() {
        Context context = Utils.getApp();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
