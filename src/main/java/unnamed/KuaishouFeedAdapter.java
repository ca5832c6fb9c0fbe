/*
 * Loads a single Kuaishou feed ad and shows its view inside the banner container supplied in
 * params. loadAfterInit asks KsAdSDK for one ad, sized to the container width when that width is
 * known. On success, the callback keeps the first ad in feedAd, mutes it, routes its click, show
 * and dislike events to adListener, records its eCPM as the source price, and then fires
 * onAdLoaded. On an error or an empty result, it calls loadNext and loadFailStat instead. doShow
 * and getAdvertisersInformation rely on feedAd, so they only make sense after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告
 */
public class KuaishouFeedAdapter extends AbstractAdSource {

    /**
     * Assigned only in onFeedAdLoad, so it stays null until a load succeeds, and doShow returns
     * early while it is null.
     */
    private KsFeedAd feedAd;

    public KuaishouFeedAdapter(Context context, AdSource data, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, data, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (feedAd == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Adding the view only when it has no parent avoids the IllegalStateException that addView
        // throws for a view that is already attached elsewhere.
        if (feedAd.getFeedView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // Converts the stored price back into the SDK's hundredths and truncates it, so
                // 1.5 becomes 150, the reverse of the division by 100 at load time.
                feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }

            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at fields declared on the runtime class of feedAd, not its
        // superclasses. A missing field throws NoSuchFieldException, which propagates out of this
        // method because it is declared to throw Throwable.
        Field adBaseField = feedAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        adBaseField.setAccessible(true);
        return (AdInfo) adBaseField.get(feedAd);
    }

    @Override
    protected void loadAfterInit() {
        KsScene.Builder builder = createSceneBuilder();
        // Only one ad is requested because onFeedAdLoad uses only the first list element.
        builder.adNum(1);

        if (params != null && params.getBannerContainer() != null) {
            int adWidth = params.getBannerContainer().getWidth();
            // A width of 0 usually means the container has not been laid out yet, so the SDK's own
            // width is kept.
            if (adWidth != 0) {
                builder.width(adWidth);
            }
        }

        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + msg);
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt(""));
                // A null list, an empty list and a null first entry all count as a load failure
                // and pass the request on through loadNext.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));
                    return;
                }
                feedAd = adList.get(0);


                feedAd.setVideoSoundEnable(false);
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });

                // getECPM is in hundredths, so 150 is stored as 1.5. A value of 0 or less leaves
                // the current price unchanged.
                if (feedAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(feedAd.getECPM() / 100.0d);
                }
                // onAdLoaded fires last, so listeners already see the stored ad, its interaction
                // listener and its price.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true because the price is taken from the ad's own eCPM in onFeedAdLoad.
        return true;
    }
}
