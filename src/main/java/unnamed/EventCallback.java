/*
 * Receives named events with a numeric code, an origin and two extra strings.
 */
package unnamed;

public interface EventCallback {
    int STATUS_CLOSED = 3;
    int STATUS_IDLE = 0;
    int STATUS_LOADED = 2;
    int STATUS_OPEN = 1;

    void onEvent(String event, int code, int origin, String bidExtra, String paidRevenue);
}
