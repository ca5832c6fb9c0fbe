/*
 * Runs a periodic session check on one shared scheduled thread and moves session-update handling
 * onto a thread pool. The constructor sizes the pool from poolSize and then starts checking.
 * onSessionUpdate hands the superclass handling to ThreadPoolManager, so it runs off the caller's
 * thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.meizu.cloud.pushsdk.c.f.u6a8;

public class SessionCheckManager extends SessionBase {
    private static final String TAG = "\u12dc";
    /**
     * Static, so all instances share one scheduler; once it is set, later startSessionChecking
     * calls from any instance do nothing.
     */
    private static ScheduledExecutorService scheduler;

    public SessionCheckManager(SessionBase.SessionListener listener) {
        super(listener);
        ThreadPoolManager.setPoolSize(poolSize);
        startSessionChecking();
    }

    @Override
    public void onSessionUpdate(final Session session, final boolean status) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                SessionCheckManager.super.onSessionUpdate(session, status);
            }
        });
    }

    /**
     * start session checking. This method can be called to resume
     * session checking which has been suspended.
     */
    public void startSessionChecking() {
        if (scheduler == null && enabled) {
            u6a8.ᣤ(TAG, "Session checking has been resumed.");
            // The check task is captured once here; replacing checkTask later does not affect the
            // scheduled runnable.
            final CheckTask task = checkTask;
            scheduler = Executors.newSingleThreadScheduledExecutor();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    task.check();
                }
            };
            // The first run waits a full interval: with a 30-second interval, checks run at 30 s,
            // 60 s, 90 s and so on.
            scheduler.scheduleAtFixedRate(runnable,
                    intervalMillis, intervalMillis, timeUnit);
        }
    }
}
