/*
 * Fixed build constants for a release build with version code 1, name 1.0, and debugging off.
 */
package unnamed;

public final class BuildInfo {
    public static final String MIUI_DEVICE_ID_PACKAGE = "com.miui.deviceid";
    public static final String EMPTY = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;

}
