/*
 * Loads an ad through the TTAdSdk as an AdLoader, optionally running a server-side bid first. In
 * bidding mode, loadAfterInit sends the subclass's bidding token through BidRequestManager;
 * otherwise it calls doLoad directly. A winning reply stores bidId and reports the price and
 * win-notice URLs through onBidResult. Any failure runs loadNext and records a failure stat,
 * unless the loader has already timed out. The stored bidId later feeds withBid in buildAdSlot,
 * replaceBidPrice rewrites it with the final price, and reportBidUrls fires the notice URLs;
 * subclasses supply the token and may override getAdObject and onAdLoadStop.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingCsjAdLoader extends AdLoader {

    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder; nothing in this class
     * sets it.
     */
    protected boolean renderControl;

    /**
     * 竞价使用的key
     */
    protected String bidId;

    protected BiddingCsjAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adUnitId);
    }

    /**
     * Failure callback for the win-notice requests sent by reportBidUrls; it only writes a debug
     * log and leaves loader state untouched.
     */
    private void logRequestError(VolleyError error) {
        LogUtils.logd(
            AD_LOG_TAG + CipherUtils.decrypt(""),
            CipherUtils.decrypt("")
        );
    }

    /**
     * Failure path for a bid: moves on with loadNext, records the code and message joined by a
     * separator, then calls onAdLoadStop, which is empty here. Once isTimeOut is set the whole
     * path is skipped, so a bid answer that arrives after the timeout does nothing.
     */
    private void handleBidFailed(String code, String msg) {
        if (isTimeOut) {
            return;
        }

        loadNext();
        loadFailStat(code + CipherUtils.decrypt("") + msg);
        onAdLoadStop();
    }

    /**
     * 头条bid出错
     */
    private void postBidFailed(String code, String msg) {
        // Hands the failure to ThreadHelper.run instead of running it inline, so the token check
        // and both network callbacks reach handleBidFailed the same way.
        ThreadHelper.run(() -> handleBidFailed(code, msg));
    }

    /**
     * Success callback for each win-notice request; it only logs.
     */
    private void logBidResponse(String response) {
        LogUtils.logd(
                AD_LOG_TAG + CipherUtils.decrypt(""),
                CipherUtils.decrypt("")
        );
    }

    @Override
    protected void loadAfterInit() {
        // Non-bidding loaders skip the bid request entirely and go straight to doLoad.
        if (isBiddingMode()) {
            //判断bidding adn token有没有值
            if (TextUtils.isEmpty(getBiddingToken2())) {
                // A missing token is reported with code 504, the same code used when the bid
                // request itself fails.
                postBidFailed(String.valueOf(504), CipherUtils.decrypt(""));
                return;
            }

            BidRequestManager.getInstance().requestBid(getBiddingToken2(), sceneAdId, positionId, new RequestCallback<BidResponse>() {
                // Assigning response.bidId inside the test stores it on the loader even when it is
                // empty, and buildAdSlot then omits withBid. Only the first bid of the first seat
                // bid is used. A missing seat or bid, or a price that Double.parseDouble rejects,
                // throws and falls through to the failure path with noBidReason as the code.
                // Example: price "12.5" with one notice URL gives onBidResult(bidId, 12.5, a
                // one-element JSON string array, null).
                private void handleBidResponse(BidResponse response) {
                    if (isTimeOut) {
                        return;
                    }
                    if (!TextUtils.isEmpty(BiddingCsjAdLoader.this.bidId = response.bidId)) {
                        try {
                            BidResponse.SeatBid.Bid bid = response.seatBids.get(0).bids.get(0);
                            Double price = Double.parseDouble(bid.price);
                            // The single notice URL is wrapped in a list and serialized as a JSON
                            // string array, the same shape reportBidUrls reads back with
                            // JSON.parseArray.
                            List<String> winNoticeUrls = Collections.singletonList(bid.noticeUrl);
                            BiddingCsjAdLoader.this.onBidResult(BiddingCsjAdLoader.this.bidId, price,
                                    JSON.toJSONString(winNoticeUrls), null);
                            return;
                        } catch (Exception e) {
                            // 价格无法解析时按失败处理
                        }
                    }
                    String code = response.noBidReason;
                    postBidFailed(code, CipherUtils.decrypt(""));
                }

                @Override
                public void onSuccess(BidResponse response) {
                    // Reply handling is handed to ThreadHelper.run rather than done inside the
                    // network callback.
                    ThreadHelper.run(() -> handleBidResponse(response));
                }

                @Override
                public void onFail(String des) {
                    // Transport failures reuse code 504, with the callback's description as the
                    // message.
                    postBidFailed(String.valueOf(504), des);
                }
            });
        } else {
            doLoad();
        }
    }

    /**
     * Subclasses return the token sent to the bid server; null or empty makes loadAfterInit fail
     * with code 504 before any request is made.
     */
    protected abstract String getBiddingToken2();

    @Override
    protected void onAdLoadStop() {

    }

    @Override
    protected void setAdvertisersEvent() {
        // getAdvertisersInformation must return an org.json JSONObject that has a decrypted key;
        // otherwise the method returns early, the finally block sees adJson as null and nothing is
        // recorded. The value under that key is itself a JSON string and is parsed into adJson,
        // then two more values are copied over from the outer object.
        JSONObject adJson = null;
        try {
            JSONObject advertisers = (JSONObject) getAdvertisersInformation();
            if (advertisers == null || !advertisers.has(CipherUtils.decrypt(""))) {
                return;
            }
            adJson = new JSONObject(advertisers.optString(CipherUtils.decrypt(""), CipherUtils.decrypt("")));
            adJson.put(CipherUtils.decrypt(""), advertisers.optString(CipherUtils.decrypt(""), null));
            adJson.put(CipherUtils.decrypt(""), advertisers.optString(CipherUtils.decrypt(""), null));

        } catch (Throwable e) {
            // Any failure here is only logged, including a ClassCastException from the cast or a
            // malformed nested string. The ad object's class name is recorded only when
            // getAdObject returns non-null, which requires a subclass override.
            LogUtils.loge(null, CipherUtils.decrypt(""));

            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }

        } finally {
            // Runs even after an exception, so if adJson was parsed before a later put failed, its
            // fields are still recorded; absent keys become null.
            if (adJson != null) {
                mStatisticsAdBean.setAdAppName(adJson.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(adJson.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdAppPackageName(adJson.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdDesc(adJson.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdTitle(adJson.optString(CipherUtils.decrypt(""), null));
            }
        }
    }

    /**
     * 在广告回调时,根据回调对象设置广告信息
     */
    protected void setRequestIdFromMap(Map<String, Object> mediaExtraInfo) {
        // A null map, a missing entry or a non-String value all leave the request id unset.
        if (mediaExtraInfo != null) {
            Object object = mediaExtraInfo.get(CipherUtils.decrypt(""));
            if (object instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) object);
            }
        }
    }

    
    // {{{{ TTAD SDK ========================================================

    /**
     * 根据不同广告类型整理参数
     */
    protected AdSlot buildAdSlot() {
        // App screen size is the default accepted image size for every ad type; splash slots may
        // replace it below.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControl) {
            builder.supportRenderControl();
        }

        // bidId is set from a bid reply in loadAfterInit; when it is null or empty the slot is
        // built without a bid.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }

        // For splash, a measured container wins: a 1080x600 container gives
        // setImageAcceptedSize(1080, 600). A container with zero width or height falls back to
        // screen size, and a null container keeps the screen-size default set above.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int bannerWidth = container.getWidth();
                int bannerHeight = container.getHeight();
                if (bannerWidth > 0 && bannerHeight > 0) {
                    builder.setImageAcceptedSize(bannerWidth, bannerHeight);

                } else {
                    builder.setImageAcceptedSize(
                            ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenHeight()
                    );
                }
            }

        }

        return builder.build();
    }

    protected TTAdNative createAdNative2() {
        // Creates a new TTAdNative from the SDK's ad manager on every call, bound to this loader's
        // context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void reportBidUrls() {
        // URLs are sent only when bidWinUrls is non-null, the loader is in bidding mode and the
        // string parses as a JSON array. Each URL then gets its own request, and its result is
        // only logged.
        if (bidWinUrls == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        List<String> passUrlList = JSON.parseArray(bidWinUrls, String.class);
        if (passUrlList == null) {
            return;
        }

        for (String url : passUrlList) {
            LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt("") + url);
            NetRequest.builder(SceneAdSdk.getApplication())
                    .url(url)
                    .success(this::logBidResponse)
                    .fail(this::logRequestError)
                    .create().execute();
        }
    }

    @Override
    protected void replaceBidPrice() {
        // Divides bidPrice by 1000 and then by 100, so 250000 becomes 2.5, and puts that text in
        // place of a decrypted placeholder inside bidId before the superclass runs. bidId must be
        // non-null here, or replace throws.
        double priceYuan = bidPrice / 1000.0 / 100.0;
        bidId = bidId.replace(CipherUtils.decrypt(""), String.valueOf(priceYuan));
        super.replaceBidPrice();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always reports that eCPM can be calculated for this loader.
        return true;
    }

    protected Object getAdObject() {
        // No SDK ad object by default; subclasses return theirs so that setAdvertisersEvent can
        // record its class name on failure.
        return null;
    }
}
