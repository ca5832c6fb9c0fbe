/*
 * Loads and shows a reward video through the TTAdSdk ad manager as a bidding-capable ad loader.
 * loadAd requests the video. On success it keeps the TTRewardVideoAd, records its request id,
 * attaches a download listener and an interaction listener, then reports onAdLoaded. On error it
 * logs, calls loadNext and records the failure. doShow later displays the stored ad, and the
 * interaction listener forwards show, click, completion, error, reward, skip and close events to
 * the IAdListener and to the video tip overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ExpressDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 穿山甲激励视频
 */
public class PangolinRewardVideoAd extends BiddingCsjAdLoader {

    /**
     * Null until onRewardVideoAdLoad stores an ad; doShow checks for that, while
     * getAdvertisersInformation assumes a loaded ad and would throw a NullPointerException without
     * one.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Rebuilt on each successful load and attached both at load time and again in doShow.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    public PangolinRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sdkKey) {
        super(context, adSource, item, adListener, params, sdkKey);
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested for a slot from buildAdSlot(), the same builder loadAd uses for
        // its request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // The field name is resolved at runtime through CipherUtils; any lookup or access failure
        // propagates to the caller, because the method declares Throwable.
        Field field = rewardVideoAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        field.setAccessible(true);
        Object mTTObject = field.get(rewardVideoAd);
        // The method is invoked with no arguments on the object read from that field, and its
        // result is cast to JSONObject, so a result of any other type fails with
        // ClassCastException.
        return (JSONObject) mTTObject.getClass().getDeclaredMethod(CipherUtils.decrypt("")).invoke(mTTObject);
    }

    @Override
    protected void doShow(Activity act) {
        // With no loaded ad or no activity, nothing is shown and no failure callback is fired.
        if (rewardVideoAd != null && act != null) {
            // 显示穿山甲激励视频
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            rewardVideoAd.showRewardVideoAd(act);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAd() {
        // 创建广告请求
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, PangolinRewardVideoAd.this.toString() + CipherUtils.decrypt("") + sceneAdId +  CipherUtils.decrypt("") + positionId + CipherUtils.decrypt("") + code +  CipherUtils.decrypt("") + message);
                // loadNext is called before the failure statistic is recorded; the statistic
                // combines the error code and message into one string.
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + message);
            }

            // Caching callbacks are ignored: the ad counts as loaded as soon as
            // onRewardVideoAdLoad delivers it, not after caching completes.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }


            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, PangolinRewardVideoAd.this.toString() + CipherUtils.decrypt("") + sceneAdId +  CipherUtils.decrypt("") + positionId);
                rewardVideoAd = ad;
                // The request id is taken from the ad's media extra info map.
                setRequestIdFromMap(rewardVideoAd.getMediaExtraInfo());

                // Download progress for this ad is reported through an ExpressDownloadListener
                // bound to this loader.
                rewardVideoAd.setDownloadListener(new ExpressDownloadListener(PangolinRewardVideoAd.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, PangolinRewardVideoAd.this.toString() + CipherUtils.decrypt(""));
                        if (adListener != null) {
                            // On close, the reward-finish event is sent before the closed event,
                            // whether or not the video completed or the reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The overlay tip shows the text from params, or an empty string when
                        // params is null.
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
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, PangolinRewardVideoAd.this.toString() + CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on normal completion here and also on a video error
                        // below.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, PangolinRewardVideoAd.this.toString() + CipherUtils.decrypt("") + sceneAdId +  CipherUtils.decrypt("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // A playback error is counted as a show failure, first in statistics and
                        // then through onAdShowFailed.
                        showFailStat(CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        // Success is reported only when the reward is verified; the amount, name
                        // and error details are not used.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

					@Override
					public void onSkippedVideo() {
						if (adListener != null) {
							adListener.onSkippedVideo();
						}
					}
				};
                // The listener is attached before onAdLoaded is reported, so it is already in
                // place when a show follows the load callback.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // Reported last, after the ad, request id and both listeners are set.
                    adListener.onAdLoaded();
                }
            }
        });
    }

}
