/*
 * Puts a Service into the foreground with a notification from NotificationUtil. The id comes from
 * the keep-alive configuration. If no notification is built, or any step throws, the service is
 * left as it was and nothing is reported.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

import com.mints.flowbox.hot.NotificationUtil;

public class DaemonNotificationHelper {

    /**
     * Overwritten on every call, so it always holds the notification from the most recent attempt.
     */
    private static Notification notification;

    public static String daemonSyncPackage = "com.quavafen.daemon.sync002";

    public static String daemonSyncService = "com.quavafen.daemon.sync002";

    public static String syncTitle = "\u8d26\u53f7\u540c\u6b65V3";


    public static void startForegroundCompat(Service service, int keepAliveStartId) {
        try {
            notification = NotificationUtil.createNotification();
            if (notification != null) {
                int keepAliveNotificationId = KeepAliveHelper.helper.getConfig().getServiceConfig().started;
                // startForeground rejects an id of 0, so an unset configuration value falls back
                // to 88.
                if (keepAliveNotificationId == 0) {
                    keepAliveNotificationId = 88;
                }
                service.startForeground(keepAliveNotificationId, notification);
            }
        } catch (Exception e) {
        }
    }
}
