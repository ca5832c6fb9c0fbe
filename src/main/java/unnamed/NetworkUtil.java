/*
 * Decides whether networking may be used. isNetworkAllowed reads the mode from
 * InfocSdk.getNetType: ONLY_WIFI needs Wi-Fi to be available, All needs any active connection, and
 * every other mode is refused.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    /**
     * Checks isAvailable on the Wi-Fi NetworkInfo, which is weaker than isConnected; a null
     * context or a missing connectivity service gives false.
     */
    private static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            return wifiInfo != null ? wifiInfo.isAvailable() : false;
        }
        return false;
    }

    /**
     * 根据当前的联网设置检查网络是否允许使用
     */
    public static boolean isNetworkAllowed(Context context) {
        switch (InfocSdk.getNetType()) {
            case ONLY_WIFI:
                return isWifiAvailable(context);
            case All:
                return isNetworkConnected(context);
            // Any mode other than ONLY_WIFI and All disallows the network.
            default: return false;
        }
    }

    /**
     * 检查当前网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing service or no active network all return false.
        if (context == null) {
            return false;
        }

        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
