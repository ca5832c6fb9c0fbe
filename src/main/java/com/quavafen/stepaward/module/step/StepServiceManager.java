package com.quavafen.stepaward.module.step;

import android.content.Context;

/** The step service, which in this app is the periodic step work. */
public final class StepServiceManager {
    private final Context context;

    private StepServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StepServiceManager getInstance(Context context) {
        return new StepServiceManager(context);
    }

    /** Restarts the step work, so it counts with the current settings. */
    public void refresh() {
        StepPrefs.schedulePeriodicStepWork(context);
    }
}
