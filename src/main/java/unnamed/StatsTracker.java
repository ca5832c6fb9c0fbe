/*
 * Each method sends one Sensors event named after its kind ("page_state", "page_click" or
 * "page_progress"). The properties hold the page plus one value under a key that matches the kind.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Page statistics: a state, a click or a progress step on a page, sent as analytics events. */
public final class StatsTracker {
    private StatsTracker() { }

    public static void track(String page, String state) {
        send("page_state", page, "state", state);
    }

    public static void trackClick(String page, String element) {
        send("page_click", page, "element", element);
    }

    public static void trackProgress(String page, int progress) {
        send("page_progress", page, "progress", progress);
    }

    /**
     * Builds the properties before tracking; a JSONException drops the event rather than sending
     * it half-filled.
     */
    private static void send(String event, String page, String key, Object value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", page);
            // An int progress is boxed and stored as a JSON number, while state and element stay
            // strings.
            properties.put(key, value);
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
