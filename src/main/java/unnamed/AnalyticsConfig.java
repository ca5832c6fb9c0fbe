/*
 * Holds fixed analytics settings: default package and version values, the current and minimum
 * supported SemanticVersion, and an upload interval, all set once when the class is initialized.
 */
package unnamed;

import com.xiaomi.analytics.a.a.u1253;

public final class AnalyticsConfig {
    private static String packageName = "com.miui.analytics";
    private static String versionName = "0.0.0";
    private static int versionCode;

    public static final SemanticVersion currentVersion = new SemanticVersion("1.9.3");
    public static final SemanticVersion minVersion = new SemanticVersion("1.3.0");
    /**
     * Thirty times the value of u1253.ᣤ, computed once when this class is initialized.
     */
    public static final int uploadInterval = u1253.ᣤ * 30;
    private static String apiName = "analytics_api";
    private static String extraTag = "";
}
