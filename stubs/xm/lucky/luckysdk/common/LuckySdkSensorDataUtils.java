/* Stand-in for the Lucky SDK's analytics helper (xm.lucky.luckysdk is not served): funnel steps are not sent. */
package xm.lucky.luckysdk.common;

public final class LuckySdkSensorDataUtils {
    private LuckySdkSensorDataUtils() { }

    public static void sensorNewOneFunnel(String step) { }
}
