/*
 * Measures how long an AppActivity stays alive and reports it. onActivityCreated stores the
 * creation time, and onActivityDestroyed computes the elapsed milliseconds and sends an impression
 * event carrying the config last given to setConfig. The other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * AppActivity 生命周期监听，销毁时上报浏览时长
 */
public final class AppActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so one config is shared by every tracker instance; until setConfig is called,
     * config() receives null.
     */
    private static ContentConfig contentConfig;
    /**
     * Keyed by class name, not by instance, so a second AppActivity created before the first is
     * destroyed overwrites the earlier start time.
     */
    private final Map<String, Long> startTimes = new HashMap<>();

    public static void setConfig(ContentConfig contentConfig) {
        AppActivityLifecycleTracker.contentConfig = contentConfig;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof AppActivity) {
            startTimes.put(AppActivity.class.getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof AppActivity) {
            Long startTime = startTimes.get(AppActivity.class.getName());
            // With no recorded start, the duration comes out near 0 ms. For example, created at
            // 1000 ms and destroyed at 6500 ms gives 5500.
            if (startTime == null) {
                startTime = System.currentTimeMillis();
            }
            long browseDuration = System.currentTimeMillis() - startTime;
            ContentStatistics.newRequest("Hummer_LP_info_impression")
                    .config(contentConfig)
                    .put("browse_duration", browseDuration)
                    .request23();
        }
    }
}
