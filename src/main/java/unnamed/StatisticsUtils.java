/*
 * Puts the state under the key "state" and hands it to SensorsTracker; if building the JSON fails,
 * the event is dropped silently.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an analytics event with one state value. */
public final class StatisticsUtils {
    private StatisticsUtils() { }

    public static void onEvent(String event, String state) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("state", state);
        } catch (JSONException e) {
            return;
        }
        SensorsTracker.track(event, properties);
    }
}
