/*
 * Static helpers that build a JSONObject of event properties and send it to Sensors analytics,
 * either through SensorsStatistics.trackEvent or directly through
 * SensorsDataAPI.sharedInstance().track. Property keys and event names all come from
 * CipherUtils.decrypt calls. Two static clocks are shared across calls: startTime is set only by
 * resetStartTime and read by trackDuration, while lastTime is read and advanced by both
 * trackInterval and trackIntervalWithFlag. A JSONException in any method is only printed, so that
 * event is dropped and the caller is not told.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zensaza.app.CipherUtils;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.ContextUtils;
import com.obraren.tool.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据埋点
 */
public class AnalyticsTracker {

    /**
     * 计时起点
     */
    private static long startTime;

    /**
     * 上次上报间隔事件的时间
     */
    private static long lastTime;

    /**
     * Reports milliseconds elapsed since the most recent resetStartTime call, so resetStartTime
     * must run first to set the starting point.
     */
    public static void trackDuration(String pageTitle, String event) {
        ContextUtils.log(CipherUtils.decrypt(""), pageTitle + CipherUtils.decrypt("")+ event);
        JSONObject object = new JSONObject();
        try {
            object.put(CipherUtils.decrypt(""), pageTitle);
            object.put(CipherUtils.decrypt(""), event);
            // For example, a reset at 1000 ms and a call at 3500 ms put 2500 into the payload.
            long time = System.currentTimeMillis() - startTime;
            object.put(CipherUtils.decrypt(""), time);
            SensorsStatistics.trackEvent(CipherUtils.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackInterval(String pageTitle) {
        JSONObject object = new JSONObject();
        try {
            // Whole seconds since the previous interval report, truncated by integer division, so
            // 4500 ms becomes 4; the first call ever reports 0 because lastTime starts at 0.
            long duration = lastTime > 0 ? (System.currentTimeMillis() - lastTime) / 1000 : 0L;
            // The clock advances before the puts, so a later JSONException still leaves the next
            // call measuring from here.
            lastTime = System.currentTimeMillis();
            object.put(CipherUtils.decrypt(""), pageTitle);
            object.put(CipherUtils.decrypt(""), duration);
            SensorsStatistics.trackEvent(CipherUtils.decrypt(""), object);
            ContextUtils.log(CipherUtils.decrypt(""), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the reference point for trackDuration and does not touch lastTime.
     */
    public static void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Counts app launches in preferences and reports the stored count together with the
     * EnvironmentChecker.check() result.
     */
    public static void trackLaunch() {
        int count = PreferenceUtils.getInt(CipherUtils.decrypt(""), 0);
        // Pre-increment writes the new value, so a stored 0 becomes 1; the payload then reads the
        // count back from preferences rather than using the local variable.
        PreferenceUtils.putInt(CipherUtils.decrypt(""), ++count);
        JSONObject object = new JSONObject();
        try {
            object.put(CipherUtils.decrypt(""), PreferenceUtils.getInt(CipherUtils.decrypt(""), 0));
            object.put(CipherUtils.decrypt(""), EnvironmentChecker.check());
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), object);
            // Calls EnvironmentChecker.check() a second time for the log line instead of reusing
            // the value put in the payload.
            ContextUtils.logEvent(CipherUtils.decrypt(""), CipherUtils.decrypt("") + PreferenceUtils.getInt(CipherUtils.decrypt(""), 0) +
                    CipherUtils.decrypt("") + EnvironmentChecker.check());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as trackInterval plus an autoAlive flag; since both methods share lastTime,
     * each measures from whichever of them ran last.
     */
    public static void trackIntervalWithFlag(String pageTitle, boolean autoAlive) {
        JSONObject object = new JSONObject();
        try {
            long duration = lastTime > 0 ? (System.currentTimeMillis() - lastTime) / 1000 : 0L;
            lastTime = System.currentTimeMillis();
            object.put(CipherUtils.decrypt(""), pageTitle);
            object.put(CipherUtils.decrypt(""), autoAlive);
            object.put(CipherUtils.decrypt(""), duration);
            SensorsStatistics.trackEvent(CipherUtils.decrypt(""), object);
            ContextUtils.log(CipherUtils.decrypt(""), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends straight through SensorsDataAPI and attaches DayFlagStore.isNewDay(), so the payload
     * can carry whether a new day has begun.
     */
    public static void trackSensorsEvent(String pageTitle, String event, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put(CipherUtils.decrypt(""), pageTitle);
            object.put(CipherUtils.decrypt(""), event);
            object.put(CipherUtils.decrypt(""), type);
            object.put(CipherUtils.decrypt(""), DayFlagStore.isNewDay());
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSensorsDetail(String pageTitle, String introduction) {
        JSONObject object = new JSONObject();
        try {
            // Both fixed entries take their key and their value from decrypt calls; only
            // pageTitle, the day flag and introduction vary per call.
            object.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            object.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            object.put(CipherUtils.decrypt(""), pageTitle);
            object.put(CipherUtils.decrypt(""), DayFlagStore.isNewDay());
            object.put(CipherUtils.decrypt(""), introduction);
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
