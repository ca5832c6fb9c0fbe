/*
 * Interstitial ad loader built on the ByteDance TTAdSdk that plugs into the BiddingCsjAdLoader
 * flow. loadAd requests an ad for buildAdSlot(); on failure it logs, moves on with loadNext and
 * records the failure, and on success it keeps the ad, sets the request id, attaches download and
 * interaction listeners, and then signals adListener.onAdLoaded. Click, dismiss and show events
 * from the SDK are forwarded to adListener as onAdClicked, onAdClosed and onAdShowed. doShow can
 * display only an ad stored by an earlier successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ExpressDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插屏广告
 */
public class InteractionAdWorker extends BiddingCsjAdLoader {
    /**
     * Stays null until onInteractionAdLoad runs; doShow does nothing while it is null.
     */
    private TTInteractionAd interactionAd;

    public InteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, adSource, position, adListener, adWorkerParams, sceneId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    protected String getBiddingToken2() {
        // Builds the bidding token from the same buildAdSlot() used for loading, so the token and
        // the request describe one slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void loadAd() {
        createAdNative2().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // The log line carries scene id, position id, SDK error code and message.
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId
                        + CipherUtils.decrypt("") + positionId + CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                //加载失败，加载下一个
                loadNext();
                // The failure reason is the error code and message joined by a decrypted
                // separator.
                loadFailStat(code + CipherUtils.decrypt("") + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId
                        + CipherUtils.decrypt("") + positionId);
                // The callback parameter shadows the field, so the outer qualifier is needed to
                // store the ad for doShow.
                InteractionAdWorker.this.interactionAd = interactionAd;
                // Takes the request id from the ad's media extra info map.
                setRequestIdFromMap(InteractionAdWorker.this.interactionAd.getMediaExtraInfo());
                InteractionAdWorker.this.interactionAd.setDownloadListener(new ExpressDownloadListener(InteractionAdWorker.this));
                // Listeners are attached before onAdLoaded fires, so a show started from that
                // callback already forwards its events.
                interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        // A dismiss from the SDK is reported as a close to the shared listener.
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId
                                + CipherUtils.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
                //广告加载回调
                if (adListener != null) {
                    // Runs only after the field is set, so an immediate doShow finds the ad ready.
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
