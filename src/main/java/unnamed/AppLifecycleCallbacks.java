/*
 * Reacts to app lifecycle events, and only activity creation does any work. Each created activity
 * is recorded first. When the build has a channel, is not a debug build, the bucket config is not
 * disabled, the process is the main one and the region is not restricted, any activity missing
 * from the config's excluded list sends a tracked event and is redirected home, returning early.
 * In every other case a tracked event is sent and the activity is left alone.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.utils.ActivityRouter;
import com.obraren.tool.utils.ContextUtils;
import com.quavafen.stepaward.business.test.LifecycleReporter;

public class AppLifecycleCallbacks implements AppLifecycleTracker.ActivityListener {

    @Override
    public void onAppForeground(Activity activity) { }

    @Override
    public void onAppBackground(Activity activity) { }

    @Override
    public void onActivityCreated(Activity activity) {
        LifecycleReporter.getInstance().recordActivity(activity);
        boolean isActivation = !TextUtils.isEmpty(EnvironmentChecker.getChannel()) && !EnvironmentChecker.isDebugBuild();
        if (isActivation && !BucketInitializer.getConfig().isDisabled() && EnvironmentChecker.isMainProcess() && !EnvironmentChecker.isRestrictedRegion()) {
            // 当前Activity不在排除列表中时跳转
            if (BucketInitializer.getConfig().getExcludedActivities() == null
                    || !BucketInitializer.getConfig().getExcludedActivities().contains(activity.getClass())) {
                ContextUtils.trackEvent(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                ActivityRouter.redirectHome(activity, BucketInitializer.getConfig().getExcludedActivities());
                return;
            }
        }
        ContextUtils.trackEvent(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
    }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
