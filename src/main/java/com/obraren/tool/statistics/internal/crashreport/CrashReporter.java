/*
 * Holds one process-wide default uncaught-exception handler that the setters configure before
 * start installs it. On a crash it logs the stack trace with the report address, posts a
 * notification when the mode is NOTIFICATION and a context is set, and then hands the exception to
 * the handler it replaced. The notification's ticker, title and text come from string resource ids
 * stored in the notification bundle under CrashReportSetup's keys.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.obraren.tool.statistics.CrashReportSetup;

/**
 * Debug builds' crash reporter: catches an uncaught exception, logs its report (with the report
 * address), tells the user by a notification in NOTIFICATION mode, then lets the previous handler
 * end the app.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final String CHANNEL = "crash_report";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Uri reportUri;
    /**
     * SILENT until setInteractionMode is called, so no notification is shown by default.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * An empty bundle yields 0 for every key, which text turns into empty strings.
     */
    private Bundle notificationBundle = new Bundle();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashReporter() { }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationBundle(Bundle notificationBundle) {
        this.notificationBundle = notificationBundle;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        // Checking for itself keeps a second start from recording this handler as its own
        // predecessor, which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public synchronized void stop() {
        // Restores the saved handler only while this one is still installed, so a handler set by
        // other code after start is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashReportLog.log(CrashReportSetup.logTag, "report to " + reportUri + "\n" + Log.getStackTraceString(error));
        // Notifying needs a context for the system service and resources; without one only the log
        // entry is written.
        if (interactionMode == ReportingInteractionMode.NOTIFICATION && context != null) {
            notifyUser();
        }
        // When no handler was installed before start, the exception goes no further than the log
        // and the notification.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    private void notifyUser() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        // From Android O a notification must name a channel, and creating a channel that already
        // exists has no effect, so it is created on each crash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, CHANNEL);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        Bundle b = notificationBundle;
        builder.setSmallIcon(android.R.drawable.stat_notify_error)
                .setTicker(text(b.getInt(CrashReportSetup.tickerTextKey)))
                .setContentTitle(text(b.getInt(CrashReportSetup.titleKey)))
                .setContentText(text(b.getInt(CrashReportSetup.textKey)));
        // The id comes from the channel name and is the same every time, so a later crash
        // notification replaces the earlier one.
        manager.notify(CHANNEL.hashCode(), builder.build());
    }

    private CharSequence text(int resId) {
        // Bundle.getInt gives 0 for a missing key, and 0 is never a valid resource id, so it maps
        // to empty text.
        return resId == 0 ? "" : context.getText(resId);
    }
}
