/*
 * Periodic WorkManager job that starts StepManager the first time this worker instance runs. On
 * every run it re-registers step listening after a midnight day change. Any exception clears the
 * init flag and returns failure.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.utils.StepUtils;

public class StepWorker extends Worker {

    public StepWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Same test as StepManager's midnight reset: midnight plus a stored day that differs from now.
     */
    private void resetStepByMidnight(Context context) {
        if (!StepCounterHelper.isMidnight()) return;
        if (!new StepUtils(context).isTheSameDay(System.currentTimeMillis())) {
            StepManager.getInstance(getApplicationContext()).listenStepChanges();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (!mIsInit) {
                mIsInit = true;
                StepManager.getInstance(getApplicationContext()).start();
            }
            resetStepByMidnight(getApplicationContext());
            return Result.success();
        } catch (Exception e) {
            mIsInit = false;
        }
        return Result.failure();
    }

    /**
     * Per-instance guard, also cleared on failure and in onStopped so start() runs again.
     */
    private boolean mIsInit;

    @Override
    public void onStopped() {
        super.onStopped();
        this.mIsInit = false;
    }
}
