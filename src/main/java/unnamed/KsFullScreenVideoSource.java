package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoSource extends AbstractAdSource {
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode(""));
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode("") + code + CipherUtils.decode("") + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createRequestBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decode("") + errorCode + CipherUtils.decode("") + msg);
                loadNext();
                loadFailStat(errorCode + CipherUtils.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decode(""));
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(CipherUtils.decode(""));
                    return;
                }
                fullScreenVideoAd = list.get(0);
                if (fullScreenVideoAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field adInfoAdBaseField = fullScreenVideoAd.getClass().getDeclaredField(CipherUtils.decode(""));
        adInfoAdBaseField.setAccessible(true);
        return (AdInfo) adInfoAdBaseField.get(fullScreenVideoAd);
    }
}
