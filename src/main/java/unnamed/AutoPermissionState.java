/*
 * Keeps two static readiness flags and sends the "finishAutoPermission" web page message whenever
 * a setter leaves both true; reset clears both.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AutoPermissionState {
    private static boolean pageReady;
    private static boolean permissionReady;

    public static void setPageReady(boolean pageReady) {
        AutoPermissionState.pageReady = pageReady;
        // The message goes out on every call that finds both flags true, so setting one flag true
        // twice sends it twice.
        if (pageReady && permissionReady) {
            SceneAdSdk.notifyWebPageMessage("AutoPermissionTag", "finishAutoPermission");
        }
    }

    public static void setPermissionReady(boolean permissionReady) {
        AutoPermissionState.permissionReady = permissionReady;
        if (permissionReady && pageReady) {
            SceneAdSdk.notifyWebPageMessage("AutoPermissionTag", "finishAutoPermission");
        }
    }

    public static void reset(){
        pageReady=false;
        permissionReady=false;
    }
}
