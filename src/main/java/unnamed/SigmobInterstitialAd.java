/*
 * Loads and shows a Sigmob interstitial ad for the SigmobAdWorker base. load() gives up and moves
 * to the next source when there is no activity. Otherwise it builds a request for positionId and
 * one listener that forwards Sigmob events to adListener and records load or show failures. A
 * non-empty biddingToken picks the bidding ad class, and an empty one picks the plain class.
 * doShow() then shows whichever ad is non-null and ready. Both ad objects share the listener
 * field, which destroy() clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

public class SigmobInterstitialAd extends SigmobAdWorker {

    private WindInterstitialAdRequest interstitialRequest;
    /**
     * Each load creates only one of biddingInterstitialAd and interstitialAd, chosen by whether
     * biddingToken is empty.
     */
    private WindBiddingInterstitialAd biddingInterstitialAd;
    private WindInterstitialAd interstitialAd;
    /**
     * One listener serves both ad classes, and doShow sets it again before showing.
     */
    private WindInterstitialAdListener interstitialListener;

    public SigmobInterstitialAd(Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem params, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, adSource, params, adListener, adWorkerParams, sceneId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after the base teardown so the worker stops holding the anonymous listener,
        // which captures this instance.
        interstitialListener = null;
    }

    @Override
    protected void load() {
        // Both ad classes are built from an activity. Without one, the failure is logged, loadNext
        // moves to the next source, loadFailStat records the message, and a toast appears only in
        // debug mode.
        if (activity == null) {
            String message = CipherUtils.decrypt("");
            LogUtils.logi(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, CipherUtils.decrypt("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        interstitialRequest = new WindInterstitialAdRequest(positionId, null, null);

        // The listener is built before either ad is created, so it can be attached before loadAd
        // starts delivering callbacks.
        interstitialListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Load errors move to the next source before the failure is recorded. errorMsg
                // keeps its default text when error is null; otherwise it is the error code
                // followed by the error's toString.
                loadNext();
                String errorMsg = CipherUtils.decrypt("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + CipherUtils.decrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorMsg);
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                // Play errors are recorded only as show failures. Unlike load errors, they do not
                // move on to another source.
                String errorMsg = CipherUtils.decrypt("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + CipherUtils.decrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorMsg);
                showFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    // Closing reports reward completion first and then close, in that order, to
                    // adListener.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        };

        //有 bidding token 走竞价，否则走非竞价
        if (!TextUtils.isEmpty(biddingToken)) {
            // The bidding ad takes the token in loadAd, while the plain ad on the other branch
            // loads with no arguments.
            biddingInterstitialAd = new WindBiddingInterstitialAd(activity, interstitialRequest);
            biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
            biddingInterstitialAd.loadAd(biddingToken);
        } else {
            interstitialAd = new WindInterstitialAd(activity, interstitialRequest);
            interstitialAd.setWindInterstitialAdListener(interstitialListener);
            interstitialAd.loadAd();
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The ad core treats this source as full-screen video, and isVideo below agrees.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // The plain ad is checked first. The bidding ad is shown only when the plain one is
            // missing or not ready. If neither is ready, nothing is shown and no failure is
            // recorded.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                interstitialAd.show(activity, new HashMap<String, String>());
            } else if (biddingInterstitialAd != null && biddingInterstitialAd.isReady()) {
                biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
                biddingInterstitialAd.show(activity, new HashMap<String, String>());
            }
        } catch (Exception e) {
            // Exceptions thrown while showing are recorded as show failures, with the exception
            // message as the reason.
            showFailStat(e.getMessage());
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
