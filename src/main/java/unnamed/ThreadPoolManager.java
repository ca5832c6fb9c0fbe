/*
 * Runs tasks on one static scheduled thread pool, created lazily under the class lock on first use
 * by submit, execute or getExecutor.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {

    private static ExecutorService executor;
    private static int poolSize = 2;

    public static Future submit(Callable call) {
        return getExecutor().submit(call);
    }

    public static void execute(Runnable call) {
        getExecutor().execute(call);
    }

    /**
     * Only affects a pool not yet created: setPoolSize(4) after the first execute leaves the core
     * size at 2, and a negative size makes creation throw IllegalArgumentException.
     */
    public static void setPoolSize(int size) {
        poolSize = size;
    }

    public static ExecutorService getExecutor() {
        synchronized (ThreadPoolManager.class) {
            if (executor == null) {
                executor = Executors.newScheduledThreadPool(poolSize);
            }
        }
        return executor;
    }

}
