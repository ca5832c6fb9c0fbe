/*
 * Guide-controller step that admits ad loading only when the parameters report both ready and
 * allowed, logging which check failed.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 检查是否满足展示广告的条件
 */
final class AdLoadCheckTask extends AbstractGuideController {

    AdLoadCheckTask(@NonNull AdTaskContext context) {
        super(context);
    }

    @Override
    public void detach() {
        onExit();
    }

    @Override
    protected boolean isEligible(AdLoadParams params) {
        // Readiness is checked before permission, so a request that is neither only logs the first
        // message.
        if (!params.isReady()) {
            LogUtils.logd(TAG, CipherUtils.decrypt(""));
            return false;
        }
        if (!params.isAllowed()) {
            LogUtils.logd(TAG, CipherUtils.decrypt(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getGuideKey() {
        return CipherUtils.decrypt("");
    }
}
