/*
 * Requests a fixed set of three runtime permissions at most once a day per permission group and
 * reports permission events to the statistics service. requestMissingPermissions() picks the
 * permissions that are neither granted nor requested in the last 24 hours and asks for them with
 * REQUEST_CODE. onRequestPermissionsResult() then stores the current time for each returned
 * permission through TimestampStore, and wasRequestedToday() reads that time back.
 * needsPermissionRequest() applies the same filter without asking, so a caller can check first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.TimestampStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限帮助类
 */
public class PermissionHelper {

    // 权限数组
    private static final String[] permissions = {
            com.zensaza.app.CipherUtils.decrypt(""),
            com.zensaza.app.CipherUtils.decrypt(""),
            com.zensaza.app.CipherUtils.decrypt("")
    };

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult() ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * 86,400,000 ms; a stored time counts as recent only while now minus it is strictly below
     * this.
     */
    private static final long oneDayMillis = 24 * 60 * 60 * 1000;

    /**
     * 权限键值类
     */
    public interface PermissionKeys {

        String firstKey = com.zensaza.app.CipherUtils.decrypt("");
        String secondKey = com.zensaza.app.CipherUtils.decrypt("");
        String thirdKey = com.zensaza.app.CipherUtils.decrypt("");
        String fourthKey = com.zensaza.app.CipherUtils.decrypt("");

    }

    /**
     * 请求所有权限
     *
     * @param activity Activity实例
     */
    public static void requestAllPermissions(Activity activity) {
        // Delegates with the class's own permission list, so the same once-a-day filter applies.
        requestMissingPermissions(activity, permissions);
    }

    /**
     * 检查权限是否被拒绝
     *
     * @param context 上下文
     * @param permission 权限名称
     * @return 是否拒绝
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        // Any state other than PERMISSION_GRANTED counts as denied.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否拥有所有权限
     *
     * @param context 上下文
     * @return 是否拥有
     */
    public static boolean hasAllPermissions(Context context) {
        // Returns false at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限是否在一天内请求过
     *
     * @param permission 权限名称
     * @return 是否在一天内请求过
     */
    public static boolean wasRequestedToday(String permission) {
        // Each recognised permission maps to a stored timestamp key, and the middle branch shares
        // one key between two permissions, so requesting either one holds back both for a day. A
        // permission that matches no branch returns false and so is never treated as recently
        // requested.
        long currentTime = System.currentTimeMillis();
        if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            return currentTime - TimestampStore.getTimestamp(com.zensaza.app.CipherUtils.decrypt("")) < oneDayMillis;
        }
        if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))
                || permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            return currentTime - TimestampStore.getTimestamp(com.zensaza.app.CipherUtils.decrypt("")) < oneDayMillis;
        }
        if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            return currentTime - TimestampStore.getTimestamp(com.zensaza.app.CipherUtils.decrypt("")) < oneDayMillis;
        }
        return false;
    }

    /**
     * 记录权限请求时间
     *
     * @param permission 权限名称
     */
    public static void recordRequest(String permission) {
        // Uses the same permission-to-key mapping that wasRequestedToday() reads; a permission
        // outside these branches gets no timestamp.
        long currentTime = System.currentTimeMillis();
        if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            TimestampStore.saveTimestamp(com.zensaza.app.CipherUtils.decrypt(""), currentTime);
        } else if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))
                || permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            TimestampStore.saveTimestamp(com.zensaza.app.CipherUtils.decrypt(""), currentTime);
        } else if (permission.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            TimestampStore.saveTimestamp(com.zensaza.app.CipherUtils.decrypt(""), currentTime);
        }
    }

    /**
     * 权限请求结果回调
     *
     * @param activity Activity实例
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 授权结果数组
     * @param callback 回调接口
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // Every returned permission is stamped, granted or not, so a denial also waits a day
        // before it is requested again.
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                recordRequest(permission);
                if (callback != null) {
                    // Pairs each permission with grantResults at the same index, so grantResults
                    // must be at least as long as permissions.
                    callback.onPermissionResult(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    /**
     * 请求缺失的权限
     *
     * @param activity Activity实例
     * @param permissions 权限数组
     */
    public static void requestMissingPermissions(Activity activity, String[] permissions) {
        // Exceptions are printed and dropped, so the caller gets no signal that the request
        // failed.
        try {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED &&
                        !wasRequestedToday(permissions[i])) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // Returns without calling the system when nothing qualifies, so no result callback
            // follows in that case.
            if (deniedPermissions.size() < 1) {
                return;
            }
            // The list is converted to an array of exactly its size and sent in one request with
            // REQUEST_CODE.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报统计事件
     *
     * @param context 上下文
     */
    public static void reportPermissionEvent(Context context, String permission, String pkg) {
        // The permission and package go into one event under two parameter keys; any exception
        // from the statistics call is printed and dropped.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put(com.zensaza.app.CipherUtils.decrypt(""), permission);
            params.put(com.zensaza.app.CipherUtils.decrypt(""), pkg);

            com.obraren.sceneadsdk.statistics.StatisticsManager.getInstance(context).trackEvent(com.zensaza.app.CipherUtils.decrypt(""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限结果回调接口
     */
    public interface PermissionCallback {
        void onPermissionResult(String permission, boolean isGranted);
    }

    /**
     * 检查是否需要请求权限
     *
     * @param context 上下文
     * @return 是否需要请求权限
     */
    public static boolean needsPermissionRequest(Context context) {
        // Returns true as soon as one permission is both not requested today and not granted, the
        // same test requestMissingPermissions() uses to build its list.
        for (String permission : permissions) {
            if (!wasRequestedToday(permission) && isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

}
