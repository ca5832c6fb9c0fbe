/*
 * Builds one analytics event through chained setter calls and hands it to StatisticsManager.
 * create() gives a new builder holding an empty JSONObject. Each setter writes one value under its
 * own key and returns the same builder, so the calls can come in any order, and setting a field
 * twice keeps the last value. send() reports the collected object under EVENT_NAME, using the
 * application context from AdPrefsUtils.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsEvent {
    /**
     * The event name and the private keys are decoded once, when the class is initialized; the
     * public KEY_ constants are not read by any method here.
     */
    private static final String EVENT_NAME = CipherUtils.decrypt("");
    private static final String ACTION_KEY = CipherUtils.decrypt("");
    private static final String PAGE_NAME = CipherUtils.decrypt("");
    private static final String CATEGORY_KEY = CipherUtils.decrypt("");
    private static final String TIMESTAMP_KEY = CipherUtils.decrypt("");

    public static final String KEY_SOURCE = CipherUtils.decrypt("");
    public static final String KEY_SCENE = CipherUtils.decrypt("");
    public static final String KEY_SESSION = CipherUtils.decrypt("");
    public static final String KEY_USER = CipherUtils.decrypt("");
    public static final String KEY_DEVICE = CipherUtils.decrypt("");
    public static final String KEY_VERSION = CipherUtils.decrypt("");
    public static final String KEY_CHANNEL = CipherUtils.decrypt("");
    public static final String KEY_NETWORK = CipherUtils.decrypt("");
    public static final String KEY_MODEL = CipherUtils.decrypt("");
    public static final String KEY_OS = CipherUtils.decrypt("");
    public static final String KEY_REGION = CipherUtils.decrypt("");
    public static final String KEY_LANGUAGE = CipherUtils.decrypt("");

    /**
     * The log tag is InsideGuideService.TAG followed by a decoded suffix.
     */
    private static final String LOG_TAG = InsideGuideService.TAG +
            CipherUtils.decrypt("");

    /**
     * Each builder owns one of these; every setter writes into it, and send() passes it on as it
     * stands.
     */
    private final JSONObject params = new JSONObject();

    private AnalyticsEvent() {
    }

    public static AnalyticsEvent create() {
        return new AnalyticsEvent();
    }

    public AnalyticsEvent setTimestamp(long value) {
        // A JSONException is logged and swallowed, so the chain goes on with that field left
        // unset.
        try {
            params.put(TIMESTAMP_KEY, value);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public AnalyticsEvent setPage(String page) {
        try {
            // With org.json, putting a null value removes the key instead of storing a null.
            params.put(PAGE_NAME, page);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public AnalyticsEvent setCategory(String category) {
        try {
            params.put(CATEGORY_KEY, category);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public void send() {
        // Can be called more than once; each call reports the params as they are at that moment.
        StatisticsManager.getInstance(AdPrefsUtils.getAppContext()).trackEvent(EVENT_NAME, params);
    }

    public AnalyticsEvent setAction(String action) {
        try {
            params.put(ACTION_KEY, action);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }
}
