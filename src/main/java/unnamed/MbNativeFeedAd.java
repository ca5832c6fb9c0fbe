/*
 * Loads and shows a native feed ad through the MBridge SDK's advanced native handler inside the ad
 * worker framework. doLoad builds the handler sized to the banner container and wires its
 * callbacks to adListener, falling back to loadNext on failure. doShow attaches the ready ad view
 * to the container, and destroy detaches it and releases the handler. All three share the handler
 * field, so doShow and destroy act only after doLoad has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MbNativeFeedAd extends MobvistaBaseLoader {

    /**
     * Set by doLoad and cleared by destroy; it is null before any load and after destroy.
     */
    private MBNativeAdvancedHandler nativeHandler;

    public MbNativeFeedAd(Context applicationContext, AdSource adResource, PositionConfigBean.PositionConfigItem adConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String unionId) {
        super(applicationContext, adResource, adConfig, adListener, adWorkerParams, unionId);
    }

    /**
     * Builds one failure message, logs it, records it with loadFailStat, and reports a show
     * failure. Listeners implementing IAdListener2 get an ErrorInfo with code -1 and the message.
     */
    private void reportFailure(String detail) {
        String failMsg = CipherUtils.decrypt("") + detail;
        LogUtils.logi(null, CipherUtils.decrypt("") + failMsg);
        loadFailStat(failMsg);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, failMsg));
        } else {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        // Superclass cleanup runs first. The ad view is then removed from its parent before the
        // handler is released.
        super.destroy();

        if (nativeHandler != null) {
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup adParent = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                // A removeView failure is printed and ignored so that release still runs.
                try {
                    adParent.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeHandler.release();
            // Nulling the field makes a later doShow report failure instead of touching the
            // released handler.
            nativeHandler = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        boolean showOk = false;

        // Without a loaded handler the show fails at once.
        if (nativeHandler == null) {
            reportFailure(CipherUtils.decrypt(""));
            return;
        }

        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup nativeAdView = nativeHandler.getAdViewGroup();
            // The view is added only when a container exists and the view has no parent. A second
            // show of an already attached ad is therefore reported as a failure.
            if (params.getBannerContainer() != null && nativeAdView.getParent() == null) {
                // The activity is passed inside a WeakReference, so the SDK's reference alone does
                // not keep it alive.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
                showOk = true;
                params.getBannerContainer().addView(nativeAdView);
                nativeHandler.onResume();
            }
        }

        // Reached with showOk false when the handler is not ready, there is no container, or the
        // view is already attached.
        if (!showOk && adListener != null) {
            reportFailure(CipherUtils.decrypt(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doLoad() {
        // The handler needs an activity. Without one, the failure is recorded and the next source
        // is tried.
        if (activity == null) {
            String noActAttach = CipherUtils.decrypt("");
            LogUtils.loge(AD_LOG_TAG, noActAttach);
            loadFailStat(noActAttach);
            loadNext();
            return;
        }

        // A container that has not been laid out yet reports width 0, so the screen width is used
        // instead.
        int bestWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            bestWidth = params.getBannerContainer().getWidth();
        }
        if (bestWidth == 0) {
            bestWidth = ScreenUtils.getScreenWidth();
        }
        // Keeps a 1.28 width-to-height ratio; a width of 1080 gives 1080 / 1.28 = 843.75,
        // truncated to 843.
        int bestHeight = (int) (bestWidth / 1.28f);

        nativeHandler = new MBNativeAdvancedHandler(activity, portionId, portionId2);
        nativeHandler.setNativeViewSize(bestWidth, bestHeight);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            // A load failure is recorded and handed on through loadNext; adListener is not told.
            @Override
            public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            // A successful load maps to onAdLoaded, while an impression maps to onAdShowed.
            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }
        });
        // The listener is set before load so that every load result reaches it.
        nativeHandler.load();
    }

    /**
     * This loader reports that it cannot compute eCPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }
}
