/*
 * Holds compile-time build constants: debug mode switched off, a release build type and the
 * application package name.
 */
package unnamed;

public final class AppBuildConfig {

    /** Debug 模式开关 */
    public static final boolean DEBUG_MODE = false;

    public static final String BUILD_TYPE = "release";

    public static final String APP_PACKAGE_NAME = "com.obraren.channel.library";

}
