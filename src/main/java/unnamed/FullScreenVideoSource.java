/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK as one ad source of the
 * inherited bidding loader. loadAd requests an ad for the inherited ad slot; on success it keeps
 * the ad in fullScreenAd, wires download and interaction listeners that forward show, click,
 * close, finish and skip events to adListener, then reports onAdLoaded. On failure it hands off to
 * the next source and records a failure stat. doShow and getAdvertisersInformation depend on that
 * stored ad, which destroy clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ExpressDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoSource extends BiddingCsjAdLoader {

    /**
     * Null until a load succeeds, and null again after destroy.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener customAdListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, customAdListener, params, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenAd != null){
            fullScreenAd = null;
    }
    }

    @Override
    protected void doShow(Activity activity) {
        // Both checks mean a show request before the ad has loaded, or without an activity, does
        // nothing and raises no callback.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected String getBiddingToken2() {
        // Asks the SDK for a bidding token for the same slot that loadAd requests.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void loadAd() {
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the failure with scene and position ids, falls to the next source through
                // loadNext, then records the code and message as a load-failure stat.
                LogUtils.loge(AD_LOG_TAG, toString() +
                        CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId +
                        CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt("") +
                        sceneAdId + CipherUtils.decrypt("") + positionId);
                fullScreenAd = ttFullScreenVideoAd;
                // Takes the request id from the ad's media extra map.
                setRequestIdFromMap(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new ExpressDownloadListener(FullScreenVideoSource.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId +
                                CipherUtils.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip text from the worker params over the ad;
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }
        
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
        
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            // Closing is reported as a finished reward first and then as a close,
                            // so listeners always see both events in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }
        
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded comes last, so the ad is already stored and wired to its listeners by
                // the time the listener hears of it.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            
            // The cached callback that carries the ad object does nothing; only the no-argument
            // variant logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt(""));
            }
        });
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by name, then calls a no-argument method on
        // that field's value and casts the result to JSONObject. It needs a loaded ad: with
        // fullScreenAd null, getClass throws NullPointerException, and any reflection failure
        // propagates through throws Throwable.
        Field f = fullScreenAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        f.setAccessible(true);
        Object object = f.get(fullScreenAd);
        Method method = object.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) method.invoke(object);
    }
}
