/*
 * Sends charging-related messages to web pages as JSON strings through
 * SceneAdSdk.notifyWebPageMessage, with a separate message name for charging state, coins added,
 * coin adding stopped and the coin total. Static flags gate most sends: they need enabled, which
 * is set through setEnabled, and added coins also need coinsAllowed, which turns on only after
 * notifyAllCoin runs while enabled. notifyChargingState itself sends regardless of either flag,
 * and notifyChargingStateIfEnabled is its gated form.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: app充电信息通知网页
 */
public class AppChargingNotifier {

    private static boolean enabled;
    /**
     * Set to true only in notifyAllCoin, and nothing in this class sets it back to false, so after
     * disable and a later re-enable, coin-added messages pass again without a new total.
     */
    private static boolean coinsAllowed;
    /**
     * Optional callback run on every setEnabled call; when it is null, nothing extra runs.
     */
    private static Initializer initializer;


    public static void notifyChargingState(boolean isCharging, int batteryLevel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isConnectPower", isCharging);
            jsonObject.put("level", batteryLevel);
            SceneAdSdk.notifyWebPageMessage("AppCharging", jsonObject.toString());
        } catch (JSONException e) {
            // On a JSON error the message is not sent and only the stack trace is printed; the
            // send helpers below behave the same way.
            e.printStackTrace();
        }
    }

    public static void notifyCoinAdded(float coins, long time) {
        if (enabled && coinsAllowed) {
            // The float is truncated toward zero before sending, so 2.9 coins go out as 2.
            sendAddCoin((int) coins, time);
        }
    }

    public static void notifyAddCoinStopped(boolean isDayMax, boolean isBatteryLevelMax) {
        if (enabled) {
            sendStopAddCoin(isDayMax, isBatteryLevelMax);
        }
    }

    public static void notifyChargingStateIfEnabled(boolean isCharging, int batteryLevel) {
        if (enabled) {
            notifyChargingState(isCharging, batteryLevel);
        }
    }

    /**
     * 设置启用时回调的初始化器
     */
    public static void setInitializer(Initializer initializer) {
        AppChargingNotifier.initializer = initializer;
    }

    public interface Initializer {
        void init();
    }

    private static void sendAddCoin(int coin, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("coin", coin);
            object.put("time", time);
            SceneAdSdk.notifyWebPageMessage("AppChargingAddCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void sendStopAddCoin(boolean isDayMax, boolean isBatteryLevelMax) {
        JSONObject object = new JSONObject();
        try {
            object.put("isDailyLimit", isDayMax);
            object.put("isNetLimit", isBatteryLevelMax);
            SceneAdSdk.notifyWebPageMessage("AppChargingStopAddCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void notifyAllCoin(float allCoin) {
        if (enabled) {
            coinsAllowed = true;
            // The total is truncated the same way, so 150.7 is sent as 150.
            sendAllCoin((int) allCoin);
        }
    }

    public static void setEnabled(boolean enabled) {
        AppChargingNotifier.enabled = enabled;

        // The initializer runs on every call, whether the call enables or disables, and it runs
        // after the new flag value is stored.
        if (initializer != null) {
            initializer.init();
        }
    }

    private static void sendAllCoin(int allCoin) {
        JSONObject object = new JSONObject();
        try {
            object.put("allCoin", allCoin);
            SceneAdSdk.notifyWebPageMessage("AppChargingGetAllCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void disable() {
        // Clears only the enabled flag: the initializer is not run and coinsAllowed keeps its
        // current value.
        enabled = false;
    }
}
