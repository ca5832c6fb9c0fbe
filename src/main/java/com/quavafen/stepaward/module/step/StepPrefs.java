/*
 * Static accessors for four boolean flags kept in SpUtils that steer StepManager: forced sync,
 * first run, upload disabled and upload paused. It also schedules the periodic StepWorker. Every
 * setter writes with putBoolean and then apply(). Every flag except first run defaults to false.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.utils.SpUtils;
import com.zensaza.app.CipherUtils;

import java.util.concurrent.TimeUnit;

public class StepPrefs {

    /**
     * Keys of the stored flags, produced by CipherUtils.decrypt when the class loads.
     */
    private static final String firstRunKey = CipherUtils.decrypt("");
    private static final String forceSyncKey = CipherUtils.decrypt("");
    private static final String uploadDisabledKey = CipherUtils.decrypt("");
    private static final String uploadPausedKey = CipherUtils.decrypt("");

    public static boolean isForceSync(Context context) {
        SpUtils sp = SpUtils.getInstance(context);
        return sp.getBoolean(forceSyncKey, false);
    }

    public static void setForceSync(Context context, boolean value) {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putBoolean(forceSyncKey, value);
        sp.apply();
    }

    /**
     * Defaults to true, so the first call returns true and stores false, and every later call
     * returns false.
     */
    public static boolean consumeFirstRunFlag(Context context) {
        SpUtils sp = SpUtils.getInstance(context);
        boolean isFirstRun = sp.getBoolean(firstRunKey, true);
        if (isFirstRun) {
            sp.putBoolean(firstRunKey, false);
            sp.apply();
        }
        return isFirstRun;
    }

    public static boolean isUploadDisabled(Context context) {
        SpUtils sp = SpUtils.getInstance(context);
        return sp.getBoolean(uploadDisabledKey, false);
    }

    public static void setUploadDisabled(Context context, boolean value) {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putBoolean(uploadDisabledKey, value);
        sp.apply();
    }

    public static boolean isUploadPaused(Context context) {
        SpUtils sp = SpUtils.getInstance(context);
        return sp.getBoolean(uploadPausedKey, false);
    }

    public static void setUploadPaused(Context context, boolean value) {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putBoolean(uploadPausedKey, value);
        sp.apply();
    }

    public static void schedulePeriodicStepWork(Context context) {
        // Fifteen minutes is the shortest period WorkManager allows; the first run comes after
        // about five seconds.
        PeriodicWorkRequest stepWork = new PeriodicWorkRequest.Builder(
                StepWorker.class, 15L, TimeUnit.MINUTES)
                .setInitialDelay(5L, TimeUnit.SECONDS)
                .build();
        // REPLACE cancels any job already queued under this unique name and enqueues this one, so
        // repeated calls keep a single periodic job.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                CipherUtils.decrypt(""),
                ExistingPeriodicWorkPolicy.REPLACE,
                stepWork);
    }
}
