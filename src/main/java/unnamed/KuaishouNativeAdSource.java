/*
 * Loads one native ad from the Kuaishou SDK, wraps it as KsNativeAdData and records its eCPM. On
 * show it passes the bid back to the ad before rendering. A load failure moves on to the next
 * source through loadNext and is reported with loadFailStat. Showing and the advertiser lookup
 * read state that only the load callback sets, so both need a finished load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KsNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouNativeAdSource extends AbstractAdSource {

    private KsNativeAd ksNativeAd;

    public KuaishouNativeAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String codeId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, codeId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection, using the name from
        // CipherUtils.decrypt. A missing field throws NoSuchFieldException, which the throws
        // clause passes to the caller.
        Field adInfoField = ksNativeAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(ksNativeAd);
    }

    @Override
    protected void doShow(Activity activity) {
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            if (nativeAdData instanceof KsNativeAdData) {
                // This local shadows the field and is read from nativeAdData instead.
                KsNativeAd ksNativeAd = ((KsNativeAdData) nativeAdData).getKsNativeAd();
                if (ksNativeAd != null) {
                    // The price was stored as eCPM / 100, so multiplying by 100 restores the SDK
                    // unit. An eCPM of 250 becomes 2.5 and is sent back as 250. The int cast
                    // truncates: 2.345 gives 234.
                    ksNativeAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
            }
        }
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(newSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // loadNext runs before the failure stat, so the next source starts loading first.
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
                // Only the first ad is used. A null list, an empty list or a null first element
                // counts as a failure.
                if (ksNativeAds == null || ksNativeAds.isEmpty() || ksNativeAds.get(0) == null) {
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));
                    return;
                }
                ksNativeAd = ksNativeAds.get(0);
                nativeAdData = new KsNativeAdData(ksNativeAd, adListener);

                // A zero or negative eCPM leaves the current price untouched.
                if (ksNativeAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(ksNativeAd.getECPM() / 100D);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * support Calculate ECPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
