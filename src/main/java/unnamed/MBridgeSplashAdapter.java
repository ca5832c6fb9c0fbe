/*
 * Loads and shows a Mintegral (MBridge) splash ad through an MBSplashHandler. loadAd needs an
 * Activity: it builds the handler from both portion ids, registers load and show listeners that
 * forward events to adListener, and then preloads, by token when one is set. Load success and
 * failure arrive later through the load listener; failures call loadNext and loadFailStat. doShow
 * uses the handler built by loadAd to draw into the banner container. destroy, onDestroy, onPause
 * and onResume pass on to the handler once it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Mobvista开屏广告
 */
public class MBridgeSplashAdapter extends MobvistaBaseLoader {

    /**
     * Created only in loadAd after the activity check, so each lifecycle method tests it for null
     * first.
     */
    private MBSplashHandler splashHandler;

    public MBridgeSplashAdapter(Context context, AdSource data, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, data, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashHandler != null) {
            // destroy and onDestroy both end in splashHandler.onDestroy, so either path releases
            // the handler.
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (params != null && params.getBannerContainer() != null) {
            // Passing the activity as a weak reference lets the SDK attach its dialogs to it
            // without keeping it alive.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            // Uses the same empty-token test as the preload call in loadAd, so a token-based
            // preload is shown with that token.
            if (TextUtils.isEmpty(token)) {
                splashHandler.show(params.getBannerContainer());
            } else {
                splashHandler.show(params.getBannerContainer(), token);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCache() {
        // Caching depends on having an activity, because loadAd fails at once without one.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void loadAd() {
        // The handler constructor needs an activity, so without one the load fails right away and
        // reports the failure the same way a listener failure would.
        if (activity == null) {
            String errorMsg = CipherUtils.decrypt("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.isDebug()) {
                // The debug-only toast includes sceneAdId so the failing placement can be
                // identified on screen.
                Toast.makeText(context, CipherUtils.decrypt("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        splashHandler = new MBSplashHandler(activity, portionId, portionId2, false, 5);
        splashHandler.setLoadTimeOut(8);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                loadNext();
                // The failure stat combines the SDK error code i with its message s.
                loadFailStat(i + CipherUtils.decrypt("") + s);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Resources are released right after adListener hears of the successful show.
                releaseResources();
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                // The SDK gives only a message here, so -1 is passed as the error code.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + i);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + l);
            }
        });

        // loadAd returns after this call; the result comes back later through the load listener.
        if (TextUtils.isEmpty(token)) {
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(token);
        }
    }
}
