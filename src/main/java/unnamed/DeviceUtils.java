/*
 * Answers device questions (battery level, charging, SIM, VPN, overlay, usage-stats and
 * background-popup permissions, manifest meta-data) and launches the package installer for an APK.
 * Each static method stands alone and shares no state with the others. Most catch exceptions and
 * fall back to a fixed default instead of throwing, so a result can reflect a failed check rather
 * than the real device state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;

import java.io.File;
import java.lang.reflect.Method;


public class DeviceUtils {

    private static final String TAG = "\u12db";
    /**
     * Key of the marker extra that installApk puts on its install intent, with the value "a".
     */
    public static final String INSTALL_EXTRA_KEY = "k23701";

    /**
     * 安装apk
     */
    public static boolean installApk(@NonNull Context context, @NonNull String filePath, @Nullable Uri uri) {
        // Returns true once startActivity returns without throwing, which means the installer was
        // launched, not that installation finished; any exception gives false.
        try {
            File file = new File(filePath);
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.putExtra(INSTALL_EXTRA_KEY, "a");

            // On Android 7.0+ a caller-supplied content Uri is used together with a read grant,
            // since file URIs cannot be handed to other apps there. Without a uri, or below 7.0,
            // it falls back to a file Uri built from filePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uri != null) {
                //兼容7.x及以上版本
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(installIntent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean checkBackgroundPopupPermission(Context context) {
        // Only two manufacturer strings get a real check, matched after lowercasing; every other
        // device gets true.
        String brand = Build.MANUFACTURER;
        if(brand.toLowerCase().equals("xiaomi")){
            // In the first branch, API 19+ calls checkOpNoThrow(int, int, String) by reflection
            // with the numeric op 10021 and the calling uid, and only MODE_ALLOWED counts. A
            // missing method or any failure gives false, and below API 19 the answer is true.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class clazz = ops.getClass();
                    Method method = clazz.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                    return ((Integer) method.invoke(ops, 10021, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }else if(brand.toLowerCase().equals("vivo")){
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                try {
                    String pkg = context.getPackageName();

                    // The second branch, on API 24+, reads this package's row from the content
                    // provider. A currentstate of 1 gives false and any other value gives true; no
                    // row, a null cursor, a missing column or any thrown error gives false. Below
                    // API 24 the answer is true.
                    Uri content_uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
                    String selection = "pkgname = ?";
                    String[] selectionArgs = new String[]{pkg};
                    try {
                        Cursor cursor = context.getContentResolver().query(content_uri, null, selection, selectionArgs, null);
                        if (cursor != null) {
                            if(cursor.moveToFirst()){
                                int currentmode = cursor.getInt(cursor.getColumnIndex("currentstate"));
                                cursor.close();
                                return ( currentmode != 1);
                            } else{
                                cursor.close();
                                return false;
                            }
                        }
                    } catch (Throwable e){
                        e.printStackTrace();
                    }
                    return false;
                }catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Nullable
    public static String getMetaDataString(Context context, String key) {
        // Reads the app's own manifest meta-data and returns the value through toString, so an
        // integer entry 5 comes back as "5". A missing key, a missing bundle or an unknown package
        // gives null.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    Object o = metaData.get(key);
                    if (o != null) {
                        return o.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 获取电池电量
     */
    public static int getBatteryLevel(Context context) {
        context = context.getApplicationContext();
        // Below API 21, registering a null receiver returns the sticky battery intent, which is
        // scaled to a percentage with integer division: level 45 of scale 50 gives 90, and 33 of
        // 70 gives 47. Any failure gives 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                return level * 100 / scale;
            } catch (Exception ex) {
                return 0;
            }
        } else {
            // From API 21 the capacity property is read directly; a null manager or an exception
            // gives 0.
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager == null) {
                return 0;
            }
            try {
                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * 判断手机是否在充电
     */
    public static boolean isCharging(Context context) {
        // A no-op receiver is registered only to get the sticky ACTION_BATTERY_CHANGED intent, and
        // is unregistered once the plugged state has been read.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        context = context.getApplicationContext();
        Intent intent = null;
        try {
            intent = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
        }
        // A null intent gives false and skips the unregister step.
        if (intent == null) {
            return false;
        }
        // A missing extra defaults to -1, which matches no plug type and so gives false. Wireless
        // charging counts only above API 16.
        int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean result = status == BatteryManager.BATTERY_PLUGGED_AC ||
                status == BatteryManager.BATTERY_PLUGGED_USB ||
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && status == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        context.unregisterReceiver(receiver);
        return result;
    }

    /**
     * 判断是否有使用情况权限
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean hasUsageStatsPermission(Context context) {
        //4.4以下版本的直接返回true
        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.KITKAT_WATCH){
            // OPSTR_GET_USAGE_STATS exists only from API 21, so earlier versions answer true.
            return true;
        }
        try{
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            // Only MODE_ALLOWED counts, so MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED give false;
            // an unknown package name also gives false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return mode == AppOpsManager.MODE_ALLOWED;
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    /**
     * 判断是否有SIM卡
     *
     * @return true 有
     */
    public static boolean hasSimCard(Context context) {
        // Starts at true, so any exception, such as a null TelephonyManager, reports a SIM as
        // present. Only ABSENT or UNKNOWN give false; states such as PIN_REQUIRED or READY count
        // as present.
        boolean result = true;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_ABSENT ||
                    simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                result = false; // 没有SIM卡
            }
            Log.d(TAG, "hasSimCard() RESULT = " + (result ? "有SIM卡" : "无SIM卡"));
        } catch (Exception ex) {
        }
        return result;
    }


    public static boolean isVpnConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A network counts as a VPN when it has VPN transport and lacks NOT_VPN. Networks
            // without capabilities are skipped, the first match returns true, and any exception
            // gives false.
            Network[] networks = connectivityManager.getAllNetworks();
            Log.i(TAG, "Network count: " + networks.length);
            for(int i=0; i< networks.length; i++){
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(networks[i]);
                if (caps == null) {
                    continue;
                }
                Log.i(TAG, "Network " + i + ": " + networks[i].toString());
                Log.i(TAG, "VPN transport is: " + caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                Log.i(TAG, "NOT_VPN capability is: " + caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))
                {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检查是否有悬浮窗权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Below API 23 overlays need no runtime grant, so the answer is true. API 29+ always asks
        // Settings, API 28 asks Settings only on the two ROMs detected through RomUtils, and API
        // 23–27, or API 28 on other ROMs, return true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.canDrawOverlays(context);
        }

        // 以下为兼容oppo，vivo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ((RomUtils.isOppo() || RomUtils.isVivo()))) {
            return Settings.canDrawOverlays(context);
        }

        return true;
    }

}
