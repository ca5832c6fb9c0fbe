/*
 * Singleton that turns step-counter callbacks into app events and uploads. start() may first ask
 * the StepCountPresenter to fetch a count and sets isSyncing, so step changes are dropped until
 * onBaseStepsChanged or onFetchFailed clears it and restarts listening. Each accepted step change
 * is posted to EventBus as a StepCountEvent. Unless the prefs disable or pause uploads, it is also
 * uploaded, at most once per reportIntervalMs.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.event.StepCountEvent;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.StepCountPresenter;
import unnamed.StepListener;
import unnamed.StepSyncNotifier;

public class StepManager implements StepListener {

    private static final Object instanceLock = new Object();
    private static StepManager instance;

    /**
     * Minimum gap between uploads, compared with StepEvent.getCurrentTime(). Example: after an
     * upload at 10,000, an event at 11,500 is skipped and one at 12,000 is sent.
     */
    private final long reportIntervalMs = 2000;
    private long lastReportTime = 0;

    private Context appContext;
    /**
     * Set by onBaseStepsChanged. The first step change that reports fewer steps consumes it, and
     * then it goes back to 0.
     */
    private int baseStepNum = 0;
    private StepCountPresenter reporter;
    /**
     * True while a fetch is pending; onStepChange returns early so local counts are not posted or
     * uploaded meanwhile.
     */
    private boolean isSyncing = false;

    /**
     * A null context leaves appContext and reporter null, which makes start, listenStepChanges and
     * onFetchFailed return without doing anything.
     */
    private StepManager(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
            this.reporter = new StepCountPresenter(appContext, this);
        }
    }

    /**
     * Re-registers the step listener only when StepCounterHelper reports midnight and StepUtils
     * says the stored day differs from the current time.
     */
    private void resetIfMidnight(Context context) {
        if (!StepCounterHelper.isMidnight()) return;
        if (!new StepUtils(context).isTheSameDay(System.currentTimeMillis())) {
            listenStepChanges();
        }
    }

    /**
     * Double-checked locking. The context matters only on the first call; later callers get the
     * same instance whatever context they pass.
     */
    public static StepManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new StepManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onFetchFailed() {
        isSyncing = false;
        if (reporter != null && appContext != null) {
            StepUtils stepUtils = new StepUtils(appContext);
            reporter.uploadStepCount(stepUtils.getTotalStepNum());
        }
        listenStepChanges();
    }

    public void start() {
        if (appContext == null) return;

        // Fetch the step count from the server on first run or when a sync was requested
        if (StepPrefs.isForceSync(appContext) || StepPrefs.consumeFirstRunFlag(appContext)) {
            // Because of short-circuiting, the first-run flag is only consumed when no forced sync
            // is pending. A forced sync is cleared here, so it triggers a single fetch.
            if (StepPrefs.isForceSync(appContext)) {
                StepPrefs.setForceSync(appContext, false);
            }
            isSyncing = true;
            reporter.fetchCount();
        }
        listenStepChanges();
    }

    public void listenStepChanges() {
        if (appContext == null) return;
        StepCounterHelper.startStepCount(appContext, new StepCounterHelper.OnStepCounterListener() {
            @Override
            public void onInit(boolean success) {
                StepSyncNotifier.notifyInit(true, success);
            }

            @Override
            public void onStepChange(StepEvent event) {
                if (isSyncing) return;
                if (appContext == null) return;

                // Example: with a base of 3000 and an event reporting 1200, 3000 is saved, the
                // event is rewritten to 3000 and reposted, and StepCountEvent(3000) follows. The
                // shown count never drops below the fetched base.
                if (event.getTodayStepNum() < baseStepNum) {
                    StepCounterHelper.saveStepNum(baseStepNum, appContext);
                    event.setTodayStepNum(baseStepNum);
                    EventBus.getDefault().post(event);
                    baseStepNum = 0;
                }

                EventBus.getDefault().post(new StepCountEvent(event.getTodayStepNum()));

                if (!StepPrefs.isUploadDisabled(appContext) && !StepPrefs.isUploadPaused(appContext)
                        && event.getCurrentTime() - lastReportTime >= reportIntervalMs) {
                    lastReportTime = event.getCurrentTime();
                    if (reporter != null) {
                        reporter.uploadStepCount(event.getTodayStepNum());
                    }
                }
            }
        });
    }

    @Override
    public void onBaseStepsChanged(int step) {
        // Stored for the next onStepChange; listening restarts now that the fetch is done.
        baseStepNum = step;
        isSyncing = false;
        listenStepChanges();
    }
}
