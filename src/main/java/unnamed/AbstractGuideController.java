/*
 * Base for guide controllers that decide, on entry and exit, whether to fire a guide, leaving the
 * eligibility test and the guide key to subclasses. onEnter asks the frequency limiter first, then
 * calls trigger when params exist and pass isEligible. onExit starts the limiter under the same
 * eligibility test, but only while the holder is active. trigger records the firing under the
 * guide key and marks the holder inactive, so later triggers and exits are dropped until the
 * holder is made active again elsewhere. reset stops the limiter.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

abstract class AbstractGuideController implements GuideLifecycle, GuideCallbacks {
    static final String TAG = InsideGuideService.TAG + CipherUtils.decrypt("");
    private final AdTaskContext holder;
    private final FrequencyLimiter frequencyLimiter;

    protected AbstractGuideController(@NonNull AdTaskContext holder) {
        this.holder = holder;
        this.frequencyLimiter = new FrequencyLimiterImpl(this);
    }

    @Override
    public long getIntervalMillis() {
        AdLoadParams params = holder.getParams();
        // Seconds from the params become milliseconds, e.g. 30 gives 30000; with no params the
        // interval is 0.
        return params == null ? 0 : 1000 * params.getIntervalSeconds();
    }

    @Override
    public void onEnter() {

        if (!frequencyLimiter.isAllowed()) {
            LogUtils.logd(TAG, getGuideKey() + CipherUtils.decrypt(""));
            return;
        }

        AdLoadParams params = holder.getParams();
        if (params != null && isEligible(params)) {
            trigger();
        }

    }

    @Override
    public void onExit() {

        if (!holder.isActive()) {
            LogUtils.logd(TAG, getGuideKey() + CipherUtils.decrypt(""));
            return;
        }

        AdLoadParams params = holder.getParams();
        if (params != null && isEligible(params)) {
            LogUtils.logd(TAG, getGuideKey() + CipherUtils.decrypt(""));
            frequencyLimiter.start();
        }

    }

    @Override
    public void trigger() {
        // The analytics event is sent before the active check, so it is recorded even when the
        // firing is then dropped.
        AnalyticsEvent.create()
                .setPage(CipherUtils.decrypt(""))
                .setAction(getGuideKey())
                .setCategory(Schedulers2.getInstance(AdPrefsUtils.getAppContext()).getCurrentPackageName())
                .send();
        if (!holder.isActive()) {
            LogUtils.logd(TAG, getGuideKey() + CipherUtils.decrypt(""));
            return;
        }

        LogUtils.logd(TAG, getGuideKey() + CipherUtils.decrypt(""));

        AdLoadParams params = holder.getParams();
        if (params != null) {
            params.recordTrigger(getGuideKey());
        }

        holder.setActive(false);
    }

    protected abstract boolean isEligible(AdLoadParams params);

    protected abstract String getGuideKey();

    @Override
    public void reset() {
        frequencyLimiter.stop();
    }

    @Override
    public void attach(Context context) {
        // do nothing
    }

    @Override
    public void detach() {
        // do nothing
    }
}
