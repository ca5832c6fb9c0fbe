package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** The device's ids: its ANDROID_ID, which is also the id the app's server keeps the user under. */
public final class DeviceIdUtils {
    private DeviceIdUtils() { }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }
}
