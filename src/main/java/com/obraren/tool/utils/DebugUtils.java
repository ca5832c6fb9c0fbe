package com.obraren.tool.utils;

/** Whether this is a debug build, as the bucket options set it. */
public final class DebugUtils {
    private static boolean debuggable;

    private DebugUtils() { }

    public static void setDebuggable(boolean value) {
        debuggable = value;
    }

    public static boolean isDebug() {
        return debuggable;
    }

    /** Debug builds talk to the test server. */
    public static boolean isDebugMode() {
        return debuggable;
    }

    public static boolean isTestServer() {
        return debuggable;
    }
}
