/*
 * Counts started activities to turn the platform's per-activity callbacks into app-wide foreground
 * and background events. Creates and destroys are forwarded for each activity. Listeners sit in a
 * static list shared by every tracker, and install must run once from the Application before any
 * events arrive.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities and tells its listeners when an activity is created or destroyed and
 * when the app comes to the foreground (first activity started) or goes to the background (last
 * one stopped).
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface ActivityListener {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * A copy-on-write list lets a listener register during a dispatch without an exception; the
     * new listener is not called in that pass.
     */
    private static final List<ActivityListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * The number of activities that are started and not yet stopped.
     */
    private int started;

    private AppLifecycleTracker() { }

    public static void install(Application app) {
        // Clearing first means listeners added before install are dropped, so register should be
        // called after install.
        LISTENERS.clear();
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    }

    public static void register(ActivityListener listener) {
        LISTENERS.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityListener listener : LISTENERS) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step counts as foreground: A starts (1, foreground), B starts (2), A
        // stops (1), B stops (0, background).
        if (started++ == 0) {
            for (ActivityListener listener : LISTENERS) {
                listener.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives with no matching start
        // seen, such as an activity started before install.
        if (started > 0 && --started == 0) {
            for (ActivityListener listener : LISTENERS) {
                listener.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityListener listener : LISTENERS) {
            listener.onActivityDestroyed(activity);
        }
    }
}
