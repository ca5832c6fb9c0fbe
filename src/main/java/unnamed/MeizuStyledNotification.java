/*
 * Builds the expanded view of a push notification from a MessageV3. A RemoteViews is created from
 * the layout that ResourceIds names and filled with the title, the content and the current time.
 * It is then styled by bindStyle, given an optional expandable image, and set as the
 * notification's bigContentView. When MinSdkChecker reports notification builds as unsupported,
 * the notification is left untouched.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuStyledNotification extends CustomNotificationBuilder {


    public MeizuStyledNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    private void bindExpandableImage(RemoteViews notificationView, MessageV3 message) {
        // Returns early when the message has no style or styles are disabled, leaving the image
        // view as the layout defines it.
        if(message.getmNotificationStyle() == null || isStyleDisabled()) {
            return;
        }
        Bitmap image = null;
        if(!TextUtils.isEmpty(message.getmNotificationStyle().getExpandableImageUrl())) {
            image = loadBitmap(message.getmNotificationStyle().getExpandableImageUrl());
        }
        // The image view is shown only when a URL was present and loadBitmap returned a bitmap;
        // otherwise it is set to GONE so it takes no layout space.
        if(image != null) {
            notificationView.setViewVisibility(ResourceIds.getExpandableImageId(context), View.VISIBLE);
            notificationView.setImageViewBitmap(ResourceIds.getExpandableImageId(context), image);
        } else {
            notificationView.setViewVisibility(ResourceIds.getExpandableImageId(context), View.GONE);
        }
    }

    @Override
    protected void buildNotification(Notification notification, MessageV3 message) {
        if(!MinSdkChecker.isSupportNotificationBuild()) {
            return;
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context));
        contentView.setTextViewText(ResourceIds.getTitleId(context), message.getTitle());
        contentView.setTextViewText(ResourceIds.getContentId(context), message.getContent());
        // The current wall-clock milliseconds go to the time view by calling its setTime method by
        // name through RemoteViews.
        contentView.setLong(ResourceIds.getTimeId(context), "setTime", System.currentTimeMillis());
        bindStyle(contentView, message);
        bindExpandableImage(contentView, message);
        notification.bigContentView = contentView;
    }
}
