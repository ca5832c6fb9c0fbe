/*
 * Lazily created singleton that, on its first init, starts a dedicated worker thread, registers an
 * ActivityCallback with ActivityWatcher and, if HandlerThreadManager reports it enabled, posts an
 * InitRunnable to that thread. start and stop delegate to AdSdkManager and set the registered flag
 * to true or false; release is forwarded unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundSdkManager {

    private static BackgroundSdkManager instance;
    private Context context;

    private boolean initialized;
    private boolean registered;

    private HandlerThread workerThread;
    private Handler workerHandler;

    private ActivityListener listener;

    final void start() {
        AdSdkManager.getInstance().start(context);
        registered = true;
    }

    final void stop() {
        AdSdkManager.getInstance().stop();
        registered = false;
    }

    public static BackgroundSdkManager getInstance() {
        if (instance == null) {
            instance = new BackgroundSdkManager();
        }
        return instance;
    }

    /**
     * Every call replaces the stored context and calls ActivityWatcher.init, but the thread,
     * handler and listener are created only on the first call, so repeated calls never register a
     * second listener.
     */
    public void init(Context context) {
        this.context = context;
        ActivityWatcher.init(context);
        if (!initialized) {
            initialized = true;
            workerThread = new HandlerThread("metoknlp_cl");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            listener = new ActivityCallback(this);
            ActivityWatcher.getInstance().addListener(listener);
            boolean canRunBackground = HandlerThreadManager.getInstance().isEnabled();
            if (canRunBackground) {
                runTask();
            }
        }
    }

    public void release() {
        AdSdkManager.getInstance().release();
    }

    public void runTask() {
        // Before the first init there is no handler, so the task is dropped instead of run.
        if (workerHandler == null) {
            return;
        }
        workerHandler.post(new InitRunnable(this));
    }
}
