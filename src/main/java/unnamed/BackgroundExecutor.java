/*
 * Runs tasks off the caller's thread on one worker, so they execute one at a time in submission
 * order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * The holder creates the instance on the first getInstance call, safely across threads.
     */
    private static class InstanceHolder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void executeAsync(Runnable task) {
        getInstance().execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
