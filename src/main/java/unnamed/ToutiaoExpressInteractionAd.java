/*
 * Loads and shows a TTAdSdk express interstitial ad. load() builds an AdSlot for positionId that
 * is 350 dp wide, takes its height from adStyle, adds bidId when there is one, and requests one
 * ad. The first ad returned gets download and interaction listeners and is then rendered.
 * adListener hears it loaded only after rendering succeeds. doShow() displays the kept expressAd,
 * destroy() releases it, and getBiddingToken2() asks the SDK for a token built from buildAdSlot().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ExpressDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲模板插屏广告
 */
public class ToutiaoExpressInteractionAd extends BiddingCsjAdLoader {

    private TTNativeExpressAd expressAd;

    /**
     * Read once from the position config in the constructor and used only by
     * calculateExpressHeight.
     */
    private int adStyle;

    public ToutiaoExpressInteractionAd(Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem params,
                                       IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, adSource, params, adListener, adWorkerParams, sceneId);

        this.adStyle = params.getAdStyle();
    }

    /**
     * 按广告样式计算模板广告高度
     */
    private int calculateExpressHeight(int width) {
        // Integer division runs before multiplying. For width 350, style 52 gives 350, style 53
        // gives 175*3 = 525, and style 54 gives 116*2 = 232. Any other style returns 0.
        if (adStyle == 52) {
            return width;
        }

        if (adStyle == 53) {
            return width / 2 * 3;
        }

        if (adStyle == 54) {
            return width / 3 * 2;
        }

        return 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the field after destroy stops doShow and getAdvertisersInformation from reaching
        // a released ad.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity, nothing is shown and nothing is reported.
        if (expressAd != null && activity != null) {
            //调用展示
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void load() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, calculateExpressHeight(350))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        //如果传入bid不为空则是竞价
        if (!TextUtils.isEmpty(bidId)) {
            // With a bidId present, the request becomes a bidding load for that bid.
            builder.withBid(bidId);
        }

        createAdNative2().loadInteractionExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                // Load errors are logged and recorded before moving to the next source.
                loadFailStat(code + CipherUtils.decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list also moves to the next source, but no failure stat is
                // recorded for it.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }

                // setAdCount(1) asks for a single ad, and only the first element is kept.
                expressAd = ads.get(0);

                // The request id is taken from the ad's media extra info before any callbacks are
                // attached.
                setRequestIdFromMap(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new ExpressDownloadListener(ToutiaoExpressInteractionAd.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + msg);
                        // A render failure moves to the next source without reporting a loaded ad.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //可以在此回调后进行广告展示
                        if (adListener != null) {
                            // Loaded is reported here, after rendering, rather than when the ad
                            // list arrives.
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Rendering starts only after the interaction listener is set, so its render
                // callbacks are received.
                expressAd.render();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Reads a private field of expressAd by reflection and calls a declared no-argument method
        // on its value, returning the result as JSON. A null expressAd, a missing field or method,
        // or a null field value all surface as a Throwable to the caller.
        Field field = expressAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        field.setAccessible(true);
        Object fieldValue = field.get(expressAd);
        Method m = fieldValue.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) m.invoke(fieldValue);
    }
}
