/*
 * Loads and shows a Sigmob rewarded video for one ad position and turns the SDK's listener events
 * into the shared IAdListener callbacks and statistics. load builds one listener and one request,
 * then picks a plain rewarded ad or a bidding ad depending on whether a bidding token is present;
 * doShow later shows whichever of the two is ready. A load error hands over to the next ad source
 * through loadNext, while a play error is reported as a show failure. load has to run before
 * doShow, because doShow relies on the ad object and listener that load creates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdWorker extends SigmobAdWorker {
    private WindRewardedVideoAd rewardedVideoAd;
    private WindBiddingRewardedAd biddingRewardedAd;
    private WindRewardedVideoAdListener rewardedVideoListener;
    private WindRewardAdRequest rewardAdRequest;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    @Override
    protected void load() {
        // The Sigmob ad objects are built with an Activity, so without one the load fails at once:
        // the next source is tried, the failure is recorded, and in debug mode a toast shows the
        // scene ad id.
        if (activity == null) {
            String errorInfo = CipherUtils.decrypt("");
            LogUtils.logi(AD_LOG_TAG, errorInfo);
            loadNext();
            loadFailStat(errorInfo);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, CipherUtils.decrypt("") + sceneAdId + " " + errorInfo, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // One listener serves both ad variants and is attached again before showing; destroy
        // clears it.
        rewardedVideoListener = new WindRewardedVideoAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Preload outcomes are only logged and do not change the load flow.
            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                // Uses a default message when the SDK gives no error object; otherwise the error
                // code and the error's text are combined.
                String errorInfo = CipherUtils.decrypt("");
                if (error != null) {
                    errorInfo = error.getErrorCode() + CipherUtils.decrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorInfo);
                // Unlike play errors, load errors do not call adListener directly; they pass
                // control to the next ad source and record the failure.
                loadNext();
                loadFailStat(errorInfo);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                String errorInfo = CipherUtils.decrypt("");
                if (error != null) {
                    errorInfo = error.getErrorCode() + CipherUtils.decrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorInfo);
                showFailStat(errorInfo);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // The reward is granted only when the SDK reports the video as complete;
                // onAdClosed follows in both cases, after onRewardFinish when that fires.
                if (windRewardInfo.isComplete()) {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                } else {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                }
                if (adListener != null) {
                    if (windRewardInfo.isComplete()) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

        };
        //构造广告请求
        Map<String, Object> options = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>() {});
        // The extra callback data is parsed from JSON into a map and sent as request options,
        // together with the reward callback user id, for this position.
        rewardAdRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), options);
        // A null or empty bidding token selects the plain rewarded ad; a token selects the bidding
        // ad, which loads with that token.
        if (TextUtils.isEmpty(biddingToken)) {
            rewardedVideoAd = new WindRewardedVideoAd(activity, rewardAdRequest);
            rewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoListener);//添加广告监听者
            rewardedVideoAd.loadAd();
        } else {
            biddingRewardedAd = new WindBiddingRewardedAd(activity, rewardAdRequest);
            biddingRewardedAd.setWindRewardedVideoAdListener(rewardedVideoListener);//添加广告监听者
            biddingRewardedAd.loadAd(biddingToken);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // The plain ad is checked first; if neither ad exists or is ready, the show fails at
            // once instead of waiting.
            if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
                rewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoListener);//添加广告监听者
                Map<String, String> options = new HashMap<>();
                rewardedVideoAd.show(activity, options);
            } else if (biddingRewardedAd != null && biddingRewardedAd.isReady()) {
                biddingRewardedAd.setWindRewardedVideoAdListener(rewardedVideoListener);//添加广告监听者
                Map<String, String> options = new HashMap<>();
                biddingRewardedAd.show(activity, options);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        } catch (Exception e) {
            // Any exception thrown during show is recorded as a show failure with its message and
            // passed on to the listener.
            showFailStat(e.getMessage());
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        // The listener is cleared after the superclass teardown, so a later doShow would attach
        // null rather than the old listener.
        super.destroy();
        rewardedVideoListener = null;
    }
}
