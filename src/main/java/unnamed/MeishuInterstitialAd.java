/*
 * Drives one Meishu interstitial ad through the BaseAdWorker2 life cycle. loadAfterInit creates a
 * loader with a listener. Once the ad is ready, the listener stores it, forwards clicks, records
 * the eCPM price and reports the load. A platform error first stores its code and message, which
 * onAdError then logs after moving on to the next source. doShow waits 500 ms before showing the
 * stored ad, and destroy releases the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class MeishuInterstitialAd extends BaseAdWorker2 {

    /**
     * 美数插屏广告
     */
    private InterstitialAd ad;
    /**
     * Kept as a field so onAdReady can read the eCPM and destroy can release it. The listener
     * reads this field when the callback runs, not when the listener is created.
     */
    private InterstitialAdLoader loader;

    public MeishuInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    private void showAd(final Activity activity) {
        // ad is set only in onAdReady, so a show before that reports failure with code -1.
        if (ad != null) {
            ad.showAd(activity);
        } else {
            reportFailure(-1, "插屏展示失败");
        }
    }

    @Override
    public void loadAfterInit() {
        // 未初始化时直接返回，不加载
        if (!isInitialized()) {
            return;
        }
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                ad = interstitialAd;
                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // An empty eCPM string counts as 0.0. Double.valueOf throws on text that is not
                // numeric. A value of 250 becomes a price of 2.5. Zero or negative values leave
                // the price untouched.
                Double ecpm = Double.valueOf(TextUtils.isEmpty(loader.eCPM()) ? "0.0" : loader.eCPM());
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                // errorCode and errorMessage are base-class fields set by onAdPlatformError. If
                // that callback has not run, they keep their earlier values.
                loadNext();
                loadFailStat(errorCode, String.format("美数插屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                // A render failure is reported without calling loadNext, unlike onAdError.
                reportFailure(code, message);
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

        };
        loader = new InterstitialAdLoader(context, positionId, listener);
        loader.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void doShow(final Activity activity) {
        // The show runs after 500 ms on the ThreadUtils thread. If the ad is still null by then,
        // showAd reports failure.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                showAd(activity);
            }
        }, 500);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
