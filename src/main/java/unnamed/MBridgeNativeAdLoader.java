/*
 * Loads and shows one MBridge feed (native) ad. loadAd builds the handler properties and creates a
 * plain handler when there is no bidToken, or a bid handler otherwise. The listener wraps the
 * first returned campaign in nativeAdData and reports success. An empty result or a load error
 * records the failure and moves on with loadNext. doShow binds the loaded data to the foreground
 * activity and renders it, and destroy releases whichever handler was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MBridgeNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * MBridge的信息流广告
 */
public class MBridgeNativeAdLoader extends MobvistaBaseLoader {
    /**
     * Set only on the non-bid path of loadAd. onAdLoaded checks it first to decide which handler
     * backs the ad data.
     */
    private MBNativeHandler nativeHandler;
    /**
     * Set only when bidToken is non-empty.
     */
    private MBBidNativeHandler bidHandler;

    public MBridgeNativeAdLoader(Context outerContext, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(outerContext, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then each handler is released with its own call, release for
        // the plain handler and bidRelease for the bid handler. A null check guards each handler,
        // because only one of them is normally created.
        super.destroy();
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        if (null != bidHandler) {
            bidHandler.bidRelease();
        }
    }

    @Override
    protected void doShow(Activity foregroundActivity) {
        // Does nothing until onAdLoaded has set nativeAdData.
        if (nativeAdData != null) {
            // Updates the SDK's weak activity reference before binding, so it points at the
            // current activity rather than one from an earlier show.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference(foregroundActivity));
            ((MBridgeNativeAdData) nativeAdData).bindActivity(foregroundActivity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {

        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        properties.put(com.zensaza.app.StringDecoder.decode(""), 1);
        // Width comes from the banner container and falls back to the screen width when it is 0.
        // That covers a missing params object, a missing container, or a container not yet laid
        // out.
        int width = 0;
        if (this.params != null && this.params.getBannerContainer() != null) {
            width = this.params.getBannerContainer().getWidth();
        }
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }

        properties.put(com.zensaza.app.StringDecoder.decode(""), width);
        properties.put(com.zensaza.app.StringDecoder.decode(""), Boolean.TRUE);
        NativeListener.NativeAdListener loadListener = new NativeListener.NativeAdListener() {

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, com.zensaza.app.StringDecoder.decode(""));
                if (adListener != null)
                    adListener.onAdClicked();
            }

            @Override
            public void onAdLoadError(String message) {
                LogUtils.logi(AD_LOG_TAG, com.zensaza.app.StringDecoder.decode("") + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                LogUtils.logi(AD_LOG_TAG, com.zensaza.app.StringDecoder.decode(""));
                // Only the first campaign is used. A null or empty list is handled like a load
                // error.
                if (campaigns != null && campaigns.size() > 0) {
                    Campaign campaign = campaigns.get(0);
                    // A non-null nativeHandler means the load went through the non-bid path, so
                    // that handler is passed in; otherwise the bid handler is used.
                    if (nativeHandler != null) {
                        nativeAdData = new MBridgeNativeAdData(params != null ? params.getBannerContainer() : null, campaign,
                                nativeHandler, adListener);
                    } else {
                        nativeAdData = new MBridgeNativeAdData(params != null ? params.getBannerContainer() : null, campaign,
                                bidHandler, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // Records the failure and then hands off to the next source, in the same order
                    // as onAdLoadError.
                    String loadFailMessage = com.zensaza.app.StringDecoder.decode("");
                    loadFailStat(loadFailMessage);
                    loadNext();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frameImageList) {
                LogUtils.logi(AD_LOG_TAG, com.zensaza.app.StringDecoder.decode(""));
            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                LogUtils.logi(AD_LOG_TAG, com.zensaza.app.StringDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdShowed();
                }
                releaseResources();
            }

        };
        // TextUtils.isEmpty treats both null and "" as having no token. Either case loads through
        // MBNativeHandler; a real token goes to bidLoad.
        if (TextUtils.isEmpty(bidToken)) {
            nativeHandler = new MBNativeHandler(properties, context);
            nativeHandler.setAdListener(loadListener);
            nativeHandler.load();
        } else {
            bidHandler = new MBBidNativeHandler(properties, context);
            bidHandler.setAdListener(loadListener);
            bidHandler.bidLoad(bidToken);
        }
    }
}
