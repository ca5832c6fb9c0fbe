/*
 * Gives push notifications a custom RemoteViews layout. When MinSdkChecker allows it, づ builds the
 * view from ResourceIds lookups, fills in the title, content and current time, and sets the large
 * icon through setLargeIcon. It then hides the subtitle and bottom views and installs the view as
 * the notification's contentView. When the check fails, the notification is left unchanged.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.u3073;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class CustomNotificationBuilder extends u3073 {
    public CustomNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    protected void setLargeIcon(RemoteViews remoteViews, MessageV3 messageV3) {
        Bitmap downloadLargeIcon;
        // The custom bitmap is used only when icon settings exist, ဖ() returns false, the setting
        // is not the default large icon, and ᚠ returns a non-null bitmap for the URL; the
        // assignment inside the condition runs only when the earlier checks pass.
        if (messageV3.getmAppIconSetting() != null && !ဖ() && !messageV3.getmAppIconSetting().isDefaultLargeIcon() && (downloadLargeIcon = ᚠ(messageV3.getmAppIconSetting().getLargeIconUrl())) != null) {
            remoteViews.setImageViewBitmap(ResourceIds.getLargeIconId(this.び), downloadLargeIcon);
            return;
        }
        // Covers every other case: the bitmap comes from ଏ with the message's upload package name.
        remoteViews.setImageViewBitmap(ResourceIds.getLargeIconId(this.び), ଏ(this.び, messageV3.getUploadDataPackageName()));
    }

    @Override
    protected void づ(Notification notification, MessageV3 messageV3) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteViews = new RemoteViews(this.び.getPackageName(), ResourceIds.getLayoutId(this.び));
            remoteViews.setTextViewText(ResourceIds.getTitleId(this.び), messageV3.getTitle());
            remoteViews.setTextViewText(ResourceIds.getContentId(this.び), messageV3.getContent());
            // RemoteViews calls setTime(long) on the time view by name, so the view in that layout
            // must have such a method.
            remoteViews.setLong(ResourceIds.getTimeId(this.び), "setTime", System.currentTimeMillis());
            setLargeIcon(remoteViews, messageV3);
            remoteViews.setViewVisibility(ResourceIds.getSubTitleId(this.び), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.getBottomId(this.び), View.GONE);
            notification.contentView = remoteViews;
        }
    }
}
