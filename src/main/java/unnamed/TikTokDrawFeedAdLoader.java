/*
 * Loads one draw-feed video ad through the TTAdSdk and shows it by native rendering. doLoad keeps
 * the first ad returned, copies a request id from its media extras, wraps it in DrawFeedAdData and
 * signals a load; an error or empty result moves on to the next loader. With a non-null activity,
 * doShow dereferences drawFeedAd and so relies on a successful load. wrapperRender replaces the
 * base render with a VideoDrawStyle when a banner container is available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.DrawFeedAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.zensaza.app.CipherUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TikTokDrawFeedAdLoader extends BiddingCsjAdLoader {

    /**
     * 信息流对象
     */
    private TTDrawFeedAd drawFeedAd;

    public TikTokDrawFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigBean, adListener, adWorkerParams, adId);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before base cleanup runs.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // The base wrapper runs first; an existing VideoDrawStyle is kept as is, and without
        // params or a banner container the base render is returned unchanged.
        nativeAdRender = super.wrapperRender(nativeAdRender);

        if (nativeAdRender instanceof VideoDrawStyle) {
            return nativeAdRender;
        }

        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return nativeAdRender;
        }

        VideoDrawStyle videoDrawStyle = new VideoDrawStyle(application, bannerContainer);
        // A null color array leaves the style's default button background.
        if (params.getDrawVideoBtnColors() != null) {
            videoDrawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        // A text color of 0 counts as unset, so the style keeps its default text color.
        if (params.getDrawVideoBtnTextColor() != 0) {
            videoDrawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }

        return videoDrawStyle;
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built from the same ad slot used for loading.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field declared two superclass levels above the ad's runtime class, then
        // calls a no-argument method on its value to get a JSONObject; a missing field or method,
        // or a null value, throws to the caller.
        Field declaredField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(CipherUtils.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(drawFeedAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }


    /**
     * <pre>
     *     desc   : 预加载
     * </pre>
     */

    @Override
    protected void doLoad() {
        createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                loadNext();
                loadFailStat(errorCode + CipherUtils.decrypt("") + errorMsg);
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is handled like a load error.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));
                    return;
                }

                // Only the first ad is used; any others in the list are ignored.
                drawFeedAd = list.get(0);
                setRequestIdFromMap(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                nativeAdData = new DrawFeedAdData(drawFeedAd, adListener, TikTokDrawFeedAdLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

}
