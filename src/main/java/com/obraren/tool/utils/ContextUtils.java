/*
 * Sends the app's messages to Android's log and its analytics events to Sensors Analytics.
 * Info-level calls always log; logD and debug log only after init(true) has been called.
 */
package com.obraren.tool.utils;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's log; debug messages only in debug builds. */
public final class ContextUtils {
    private static final String TAG = "StepAward";
    /**
     * False until init runs, so debug messages written during early start-up are dropped.
     */
    private static boolean debuggable;

    private ContextUtils() { }

    public static void init(boolean value) {
        debuggable = value;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logD(String tag, String msg) {
        // logD drops the message when debuggable is false, and debug delegates here.
        if (debuggable) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        logD(tag, msg);
    }

    /** An analytics event with one value. */
    public static void trackEvent(String event, String value) {
        try {
            // The event's properties are a single JSON field named "value".
            SensorsDataAPI.sharedInstance().track(event, new JSONObject().put("value", value));
        } catch (JSONException e) {
            // put throws only for keys or values that JSON can't hold; the event is then logged
            // and not sent.
            log(TAG, e.toString());
        }
    }
}
