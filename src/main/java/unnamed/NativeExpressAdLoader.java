/*
 * Loads and shows a single TTAdSdk native express ad as a bidding loader. loadAd sizes the slot
 * from the banner container's width and requests one ad. It keeps the first result, wires the
 * click, show and render callbacks to adListener, and then renders the ad. onRenderSuccess stores
 * the rendered view and its pixel size, and only then reports onAdLoaded. doShow later puts that
 * view, centred, into a new FrameLayout inside the banner container and hooks the dislike
 * callback. Load errors, empty results and render failures go to loadNext, and destroy releases
 * the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ExpressDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdLoader extends BiddingCsjAdLoader {

    /**
     * Rendered ad view set by onRenderSuccess. doShow attaches it only while it has no parent.
     */
    private View expressView;
    /**
     * Rendered size in pixels, converted from the dp values the SDK reports. A value of zero or
     * less makes doShow add the view without explicit size params.
     */
    private int expressWidth;
    private int expressHeight;
    /**
     * The single ad kept from the last successful load. destroy clears it after releasing it.
     */
    private TTNativeExpressAd expressAd;

    public NativeExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, adSource, positionConfig, adListener, params, adId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the field after destroy makes doShow, the dislike callback and
        // getAdvertisersInformation skip the released ad.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without an activity neither the dislike callback nor the FrameLayout can be created, so
        // showing stops after logging.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt(""));
            return;
        }
        // When the user picks a dislike reason, the ad view is removed from its parent and
        // adListener gets onAdClosed.
        if (expressAd != null) {
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //需要移除View
                    //用户选择不喜欢原因后，移除广告展示
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The parent check stops a repeated doShow from adding an already attached view, which
        // ViewGroup.addView would reject with IllegalStateException. Without a rendered view or a
        // container, nothing is shown.
        if (expressView != null && expressView.getParent() == null
                && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout adContainer = new FrameLayout(activity);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(adContainer, layoutParams);
            // If rendering gave no usable size, the view keeps its own layout. Otherwise it gets
            // exactly the rendered pixel size, centred.
            if (expressWidth <= 0 || expressHeight <= 0) {
                adContainer.addView(expressView);
            } else {
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                adParams.gravity = Gravity.CENTER;
                adContainer.addView(expressView, adParams);
            }
        }

    }

    @Override
    protected String getBiddingToken2() {
        // Builds a slot through buildAdSlot and asks the SDK ad manager for a bidding token for
        // it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Returns null before any ad has loaded. Otherwise it reads a private field of the ad
        // object by reflection, calls a no-argument method on that field's value and casts the
        // result to JSONObject. A missing field or method, or a different return type, is thrown
        // to the caller.
        if (expressAd == null) return null;
        // 通过反射读取广告对象内部字段，并调用其方法取得广告主信息
        Field declaredField = expressAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(expressAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }

    @Override
    protected void loadAd() {
        // Width stays 320 dp when there is no container or it has not been laid out yet. In that
        // case the width is 0 and falls through the check below.
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            int width = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (width > 0) {
                // For example, a 1080 px container with 24 px padding on each side gives 1032 px,
                // and px2dip converts that to dp for the request.
                expressWidth = PxUtils.px2dip(width);
            }
        }
        // Requests one ad at the computed width with height 0. The actual height arrives later
        // through onRenderSuccess, and the image size is fixed at 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(expressWidth, 0)
                .setImageAcceptedSize(640, 320);
        // The bid id is attached only when it is non-empty, so a load without a bidding result
        // sends a plain slot.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error records the code and message with loadFailStat and then calls loadNext
                // instead of notifying adListener.
                loadFailStat(code + CipherUtils.decrypt("") + message);
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list also goes to loadNext, but without a failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Only the first ad is used, matching the ad count of 1 in the slot.
                expressAd = ads.get(0);
                // The request id is taken from the ad's media extra info map.
                setRequestIdFromMap(expressAd.getMediaExtraInfo());
                // 设置广告被点击后的DownloadListener回调
                expressAd.setDownloadListener(new ExpressDownloadListener(NativeExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is handled like a load error: it is logged, recorded,
                        // and passed on to loadNext.
                        LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + msg);
                        loadFailStat(code + CipherUtils.decrypt("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Render success is when the loader counts as loaded. The view and its
                        // size, converted back to pixels, are stored for doShow before onAdLoaded
                        // fires.
                        expressView = view;
                        NativeExpressAdLoader.this.expressWidth = PxUtils.dip2px(width);
                        NativeExpressAdLoader.this.expressHeight = PxUtils.dip2px(height);
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // 调用adLoaded方法前执行render方法
                expressAd.render();
            }
        });
    }
}
