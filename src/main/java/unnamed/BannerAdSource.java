/*
 * Loads and shows a banner ad from the imported banner SDK as one ad source of the scene ad
 * framework. loadAfterInit builds a listener and a BannerAdLoader. When the ad is ready, the
 * listener stores it, converts its price and tells the framework's listener that it loaded. doShow
 * then adds the stored ad view to the banner container from params, so it needs a ready callback
 * first. Platform errors are cached in errorCode and errorMessage, then reported when onAdError
 * moves on to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class BannerAdSource extends BaseAdWorker2 {

    private BannerAdLoader bannerLoader;
    private IBannerAd bannerAd;

    public BannerAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String displayId) {
        super(context, adSource, positionConfigItem, listener, params, displayId);
    }

    @Override
    public void destroy() {
        // bannerLoader stays null if loadAfterInit never passed canLoad, hence the null check
        // before releasing it.
        super.destroy();
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Any missing piece (no ready ad, no params or no container) is reported as a show failure
        // with code -1 instead of throwing.
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            reportShowFailure(-1, "美数Banner展示失败");
            return;
        }

        ViewGroup viewGroup = params.getBannerContainer();
        bannerAd.setCloseButtonVisible(true);
        // The measured size is used, so a container that has not been laid out yet passes 0 by 0.
        bannerAd.setWidthAndHeight(viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
        viewGroup.addView(bannerAd.getAdView());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void loadAfterInit() {
        // The SDK listener and loader are built only after the base class allows loading.
        if (!canLoad()) {
            return;
        }
        BannerAdListener bannerListener = new BannerAdListener() {
            @Override
            public void onAdLoaded(IBannerAd ad) {

            }

            @Override
            public void onAdReady(IBannerAd ad) {
                BannerAdSource.this.bannerAd = ad;
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener == null) {
                            return;
                        }
                        adListener.onAdClicked();
                    }
                });

                // The loader, not the ad, supplies the price, which is why bannerLoader is kept as
                // a field.
                String price = bannerLoader.eCPM();
                if (TextUtils.isEmpty(price)) {
                    price = "0.0";
                }
                // 分转换成元
                double ecpm = Double.valueOf(price);
                // Only positive prices are stored, for example "250" becomes 2.5, while an empty
                // price falls back to "0.0" and sets nothing; a non-numeric string throws from
                // Double.valueOf.
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100);
                }


                if (adListener == null) {
                    return;
                }

                adListener.onAdLoaded();
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                // onAdError has no parameters, so the code and message are cached here for its
                // stat report.
                errorCode = error.getCode();
                errorMessage = error.getMessage();
            }

            @Override
            public void onAdRenderFail(String message, int errorCode) {
                reportShowFailure(errorCode, message);
            }


            @Override
            public void onAdExposure() {
                if (adListener == null) {
                    return;
                }

                adListener.onAdShowed();
            }

            @Override
            public void onAdError() {
                // The next source is requested before the stat, which uses whatever values
                // onAdPlatformError cached, or the base defaults if it never ran.
                loadNext();
                loadFailStat(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdClosed() {
                if (adListener == null) {
                    return;
                }

                adListener.onAdClosed();
            }
        };

        bannerLoader = new BannerAdLoader(hostContext, positionId, bannerListener);
        bannerLoader.loadAd();

    }
}
