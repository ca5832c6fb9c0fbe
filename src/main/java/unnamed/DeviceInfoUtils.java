/*
 * Gathers facts about the device, app, network and SIM for callers that need them, each through a
 * static method that reads Android system services, package data or network interfaces and never
 * throws for the common failures. Most methods fall back to an empty string, null, zero, false or
 * a default code when a service is missing or a call fails. A few results are kept in static
 * fields after the first call (MAC address, user agent, large-screen flag), so later calls skip
 * the system lookups. MAC and Android ID lookups first ask the restriction checks and return empty
 * when those forbid them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quavafen.stepaward.base.utils.PhoneInfoUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备信息工具类
 */

public class DeviceInfoUtils {

    /**
     * Cache for getMacAddress; an empty value means "not yet read or the last read failed", so the
     * lookup is tried again on the next call.
     */
    static String      macAddress           = "";
    /**
     * Fixed once when the class loads, from the running API level.
     */
    public static final boolean   isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Delegates to the phone-info helper; the result is whatever that helper returns.
     */
    public static String getPhoneNumber(Context context){
        return PhoneInfoUtils.getPhoneNumber(context);
    }

    /**
     * Returns "" when the package lookup throws, so callers never see an exception.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns "" while device activation is restricted, null when context is null, otherwise the
     * system's ANDROID_ID string.
     */
    public static String getAndroidId(Context context) {

        if (DeviceActivateManager.getInstance().isRestricted()){
            return "";
        }
        String androidId = null;

        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;

    }

    /**
     * Uses the SIM's country ISO code when one is present, else the default locale's country in
     * lower case; any exception from the telephony lookup is swallowed so the fallback still runs.
     */
    public static String getSimCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                countryCode = manager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }

        // Covers both no telephony service and a SIM with no country, e.g. default locale en_US
        // gives "us".
        if (countryCode == null || countryCode.equals("")) {
            Locale locale = Locale.getDefault();
            countryCode = locale.getCountry().toLowerCase();
        }

        return countryCode;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Width of the current display metrics in pixels, as the resources report it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取第一个非回环的IPv4地址。
     */
    public static InetAddress getLocalIpAddress() {
        // Holds the candidate under test; it is reset to null for each rejected address so only an
        // accepted one survives the loops.
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    inetAddress = addresses.nextElement();
                    // Loopback addresses and any host string containing ':' (IPv6) are rejected;
                    // the first other address ends the inner loop.
                    if (inetAddress.isLoopbackAddress())
                        inetAddress = null;
                    else if (inetAddress.getHostAddress().contains(":"))
                        // 如果是：，我们认为是IPv6网络，则不返回
                        inetAddress = null;
                    else
                        break;
                }

                // Stops scanning interfaces once an accepted address has been found; if none
                // qualifies, null is returned.
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * False when context is null, when there is no connectivity service or active network, or when
     * a NoSuchFieldError is raised; other exceptions are not caught here.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.isConnected();
                    }
                }
            } catch (NoSuchFieldError nofield) {
                nofield.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Cached user agent so the WebView is created at most once after a successful read.
     */
    private static String userAgent;//防止每次都调用

    public static String getUserAgent(Context context) {
        // A WebView may only be created on the main thread, so off the main thread with no cache
        // this returns null (or the earlier cached value).
        if (TextUtils.isEmpty(userAgent) && Looper.getMainLooper() == Looper.myLooper()) {//只有在主线程中才调用
            try {
                WebView webView = new WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
                // The WebView is only used to read its settings, so it is destroyed right away to
                // release it.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }

    /**
     * Set on the first isLargeScreen call; after that the cached answer is returned even if the
     * configuration changes.
     */
    private static boolean screenChecked;
    private static boolean largeScreenCache;

    private static boolean computeIsLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Masks out the screen-size bits and compares with LARGE, so both large and xlarge layouts
        // count.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        if (screenChecked) {
            return largeScreenCache;
        } else {
            screenChecked = true;
            largeScreenCache = computeIsLargeScreen(context);
            return largeScreenCache;
        }
    }

    /**
     * Returns "" when context is null or the telephony call throws; otherwise whatever the service
     * reports.
     */
    public static String getLine1Number(Context context) {
        String phoneNum = "";
        if(context != null){
            try{
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneNum = tm.getLine1Number() ;
            }catch(Throwable e){

            }
        }
        return phoneNum;
    }

    public static String getSimOperator(Context context) {
        // "000" is returned when context is null or the telephony call throws.
        String simOperator = "000";
        if(context != null){
            try{
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                simOperator = tm.getSimOperator();
            }catch(Throwable e){

            }

        }
        return simOperator;
    }

    /**
     * 获取本地的语言信息，带国家信息.格式为'en_us"
     */
    public static String getLocaleString(Context context) {
        // Builds "language_country" in lower case: with language zh and SIM country "CN" it gives
        // "zh_cn".
        String locale = null;
        Locale lo = Locale.getDefault();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                locale = manager.getSimCountryIso();
                // An empty or missing SIM country leaves locale empty so the locale-only fallback
                // below takes over.
                if (locale == null || locale.equals("")) {
                } else {
                    locale = String.format("%s_%s", lo.getLanguage().toLowerCase(), locale.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // Fallback from the default locale alone, e.g. en_US gives "en_us".
        if (locale == null || locale.equals("")) {
            locale = String.format("%s_%s", lo.getLanguage().toLowerCase(), lo.getCountry().toLowerCase());
        }

        if (locale == null) {
            locale = "error";
        }

        return locale;
    }

    /**
     * Wi -Fi是否已连接
     *
     * @param context the context
     * @return true为连接 , false为未连接
     */
    public static boolean isWifiConnected(Context context) {

        // True only when an active network exists, is connected and is of Wi-Fi type; a null
        // context or missing service gives false.
        boolean result = false;
        if (context != null) {
            try {
                // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    result = false;
                } else {
                    // 获取网络连接管理的对象
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        // 判断当前网络是否已经连接
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }
        return result;
    }

    // 得到屏幕高宽像素
    public static String getScreenResolution(Context context) {
        // Fills the metrics from the default display of the window service.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Formatted as width*height, e.g. "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        // In restricted mode the MAC is withheld unless it is separately allowed.
        if (EnvironmentChecker.isRestrictedMode() && !EnvironmentChecker.isMacAllowed())
            return "";

        // A non-empty cached value skips the interface lookup.
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            // Finds the interface that owns the first non-loopback IPv4 address; if there is none,
            // or it has no hardware address, the exception lands in the catch below and the result
            // is "".
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(getLocalIpAddress());
            byte[] addrByte = networkInterface.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < addrByte.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                String s = Integer.toHexString(addrByte[i] & 0xFF);
                // Pads single hex digits with a leading zero (int 0 concatenated to the string),
                // so byte 0x0A becomes "0a" and bytes {0x0A, 0xFF} give "0a:ff".
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            // Upper-cased, so the example above is stored as "0A:FF".
            macAddress = sb.toString().toUpperCase();
        } catch (Exception e) {
            // Leaving the cache empty means the next call tries the lookup again.
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * 获取网络连接类型，返回值可能有："WIFI","2G","3G","4G","UNKNOW".
     *
     * @param context context
     * @return 网络类型，返回""代表网络异常，获取不到
     */
    public static String getNetworkType(Context context) {
        // Stays "" when no manager or network info can be read, since an exception before the
        // first assignment leaves it unchanged.
        String netType = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network means offline, reported as "".
            if (info == null) {
                return "";
            }

            int subType = 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else {
                // Any non-Wi-Fi network starts as "UNKNOW"; only mobile networks with a listed
                // subtype get a generation label.
                netType = "UNKNOW";
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    subType = info.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "2G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "3G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = "4G";
                            break;

                        // Any mobile subtype not listed above keeps the "UNKNOW" label.
                        default:
                            netType = "UNKNOW";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }
}
