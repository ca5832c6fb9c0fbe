/*
 * Holds the id, title, text and counters for one system notification and leaves the drawing to
 * subclasses through render. A refresh compares the pending target value with the committed
 * current value, commits the target, and then passes both the change flag and the new value to
 * render. The NotificationManager is fetched lazily from the app context and is used to cancel the
 * notification by its id.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.quavafen.stepaward.base.utils.CommonApp;

public abstract class BaseNotification {
    private int currentValue = 0;
    private int targetValue = 0;
    private int progressValue;
    private int maxValue;
    private int notificationId;
    private String title;
    private String text;
    private NotificationManager notificationManager;

    public BaseNotification(int notificationId, String title, String text) {
        this.notificationId = notificationId;
        this.title = title;
        this.text = text;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * True while a target set by setTargetValue or resetTargetValue has not yet been committed.
     */
    public boolean isValueChanged() {
        return !(currentValue == targetValue);
    }

    // Makes the target value the current one and returns it.
    public int commitTarget() {
        currentValue = targetValue;
        return currentValue;
    }

    protected NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // The manager is looked up once on first use and then reused.
            notificationManager = (NotificationManager) CommonApp.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void setMaxValue(int max) {
        maxValue = max;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Progress and max are stored before the refresh, so render can read them through the getters;
     * the indicator is always requested.
     */
    public void update(int progress, int max) {
        progressValue = progress;
        maxValue = max;
        refresh(true);
    }

    public void refresh(boolean showIndicator) {
        // Java evaluates arguments left to right, so isValueChanged sees the old current value
        // before commitTarget overwrites it. For example, current 3 and target 5 renders (true,
        // 5), and a second refresh renders (false, 5).
        render(isValueChanged(), commitTarget(), showIndicator);
    }

    public void resetTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public abstract void render(boolean isValueChanged, int currentValue, boolean needShowIndicator);
    public void cancelNotification() {
        // Cancels whatever id is stored now, so calling setNotificationId after showing cancels
        // the new id rather than the shown one.
        getNotificationManager().cancel(notificationId);
    }
}
