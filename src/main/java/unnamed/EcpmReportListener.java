/*
 * Interceptor of type 7. For loaders whose position type is 6 or 4, it queries EcpmReporter with
 * the loader's position type, source type, position id and ecpm, logs the answer and passes its
 * string form to the callback.
 */
package unnamed;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 对位置类型为 6 或 4 的广告查询 ecpm 并回调结果
 */
public class EcpmReportListener implements AdShowInterceptor {

    private static final String TAG = CipherUtils.decode("");

    @Override
    public void process(AdLoader adLoader, Callback callBack) {
        // Null loaders and other position types return without calling the callback, and
        // processDefault does nothing either, so callers must not wait for a result in those
        // cases.
        if (adLoader == null) {
            return;
        }
        if (!(adLoader.getPositionType() == 6 || adLoader.getPositionType() == 4)) {
            return;
        }
        EcpmReporter.getInstance().queryEcpm(adLoader.getPositionType(),
                adLoader.getSource().getSourceType(), adLoader.getPositionId(), adLoader.getEcpm(),
                value -> {
                    LogUtils.logd(TAG, CipherUtils.decode("") + adLoader.getPositionId());
                    LogUtils.logd(TAG, CipherUtils.decode("") + value.toString());
                    callBack.onResult(value.toString());
                }
        );
    }

    @Override
    public void processDefault(Callback callBack) {

    }

    @Override
    public int getType() {
        return 7;
    }
}
