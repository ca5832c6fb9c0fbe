/*
 * Turns crash reporting on or off from a boolean in the default shared preferences, and keeps
 * following changes to that value. start creates the static instance, which registers itself as a
 * preference listener and reads the flag. When the flag is set, startCrashReport configures the
 * CrashReporter singleton with a report URI, notification interaction mode, a bundle of
 * notification resources and the application context, then starts it. Later changes to the flag
 * start or stop the reporter.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zensaza.app.CipherUtils;
import com.obraren.tool.statistics.internal.crashreport.CrashReportLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Context appContext = null;
    private static final String enabledKey = CipherUtils.decrypt("");
    SharedPreferences preferences = null;
    // the preferences hold their listeners only weakly
    private static CrashReportSetup instance;

    private void initialize(Context context) {
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enabled = false;
        try {
            // A missing value defaults to true, so reporting is on unless it has been turned off.
            // If the read throws, for example because the key holds a value of another type,
            // enabled stays false.
            enabled = preferences.getBoolean(enabledKey, true);
        } catch (Exception ex) {
        }

        if (enabled) {
            startCrashReport();
        } else {
            CrashReportLog.log(logTag, CipherUtils.decrypt("") + appContext.getPackageName() + CipherUtils.decrypt(""));
        }
    }

    public static void start(Context context) {
        // Each call builds a new instance and registers it as a listener as well.
        instance = new CrashReportSetup();
        instance.initialize(context);
    }

    private void startCrashReport() {
        CrashReportLog.log(logTag, CipherUtils.decrypt("") + appContext.getPackageName() + CipherUtils.decrypt(""));
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.setReportUri(getReportUri());
        reporter.setInteractionMode(getInteractionMode());
        reporter.setNotificationBundle(getNotificationBundle());
        // The reporter receives the application context rather than the given one, so it does not
        // keep a shorter-lived context.
        reporter.setContext(appContext.getApplicationContext());
        reporter.start();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored. The value is re-read with the same default of true
        // and the same fallback to false on failure.
        if (enabledKey.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = preferences.getBoolean(enabledKey, true);
            } catch (Exception ex) {
            }

            if (enabled) {
                startCrashReport();
            } else {
                // Turning the flag off stops the running reporter.
                CrashReporter.getInstance().stop();
            }
        }
    }

    public String getReportPath() {
        return CipherUtils.decrypt("");
    }

    ReportingInteractionMode getInteractionMode() {
        // Reporting always uses notification mode.
        return ReportingInteractionMode.NOTIFICATION;
    }

    public Uri getReportUri() {
        // The URI is built by joining a fixed prefix, the report path and a fixed suffix.
        return Uri.parse(CipherUtils.decrypt("") + getReportPath()  + CipherUtils.decrypt(""));
    }

    public Bundle getNotificationBundle() {
        // The bundle carries resource ids rather than text, stored under the key constants
        // declared below: platform icons for the small and info icons, and app strings for the
        // ticker, title, body and dialog texts.
        Bundle bundle = new Bundle();
        bundle.putInt(smallIconKey, android.R.drawable.stat_notify_error);
        bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        bundle.putInt(titleKey, R.string.crash_notif_title);
        bundle.putInt(textKey, R.string.crash_notif_text);
        bundle.putInt(infoIconKey, android.R.drawable.ic_dialog_info);
        bundle.putInt(dialogTitleKey, R.string.crash_dialog_title);
        bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
        return bundle;
    }

    public static final String logTag = CipherUtils.decrypt("");
    public static final String smallIconKey = CipherUtils.decrypt("");
    public static final String tickerTextKey = CipherUtils.decrypt("");
    public static final String titleKey = CipherUtils.decrypt("");
    public static final String textKey = CipherUtils.decrypt("");
    public static final String infoIconKey = CipherUtils.decrypt("");
    public static final String dialogTitleKey = CipherUtils.decrypt("");
    public static final String dialogTextKey = CipherUtils.decrypt("");
    public static final String extraKey1 = CipherUtils.decrypt("");
    public static final String extraKey2 = CipherUtils.decrypt("");
    public static final String extraKey3 = CipherUtils.decrypt("");
}
