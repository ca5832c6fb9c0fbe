package unnamed;

import com.obraren.tool.statistics.SensorsStatistics;

import org.json.JSONObject;

/** Reports an event the app notices about itself (an error, a loop) to analytics. */
public final class EventReporter {
    private EventReporter() { }

    public static void report(String event, JSONObject properties) {
        SensorsStatistics.trackEvent(event, properties);
    }
}
