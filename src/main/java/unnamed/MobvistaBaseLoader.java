/*
 * Base loader for ads from a mobvistaSource. When property is 5, loading runs a bid request first
 * and either hands the first bid's id, price, notice URL and loss URL to ဖ or falls back through
 * loadNext, a load-failure stat and ᚠ(). Any other property goes straight to ᖏ(). Show failures
 * are recorded and routed to the wrapped or the direct listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.u639;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.net.u1016;
import com.obraren.sceneadsdk.base.net.u158f;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.List;

/**
 * mobvista基类广告
 */
public abstract class MobvistaBaseLoader extends u639 {
    protected Activity activity;

    /**
     * The Activity is taken from the context when the context resolves to one, otherwise the
     * current top activity is used; the field may still end up null.
     */
    public MobvistaBaseLoader(Context context, AdSource adInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adTag) {
        super(context, adInfo, positionConfigItem, adWorkerListener, adWorkerParams, adTag);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true; 
    }

    @Override
    protected void loadAfterInit() {
        // Only property 5 takes the bid route; every other value skips bidding and calls ᖏ().
        if (property == 5) {
            // The source is cast to mobvistaSource to read its app id, so any other source type
            // throws ClassCastException here. The buyer uid comes from BidManager for the current
            // context.
            com.obraren.sceneadsdk.mobvistacore.ud92.ඒ()
                    .ᣤ(((mobvistaSource) getSource()).getAppId(), params, getAdSourceType(), positionId, BidManager.getBuyerUid(context), new u1016<BidResponse>() {
                        @Override
                        public void onFail(String errorMsg) {
                            postFailure(String.valueOf(504), errorMsg);
                        }

                        @Override
                        public void onSuccess(BidResponse bidResponse) {
                            // The work moves through ThreadUtils.post and checks isTimeOut there,
                            // so a response that arrives after the load timed out is dropped.
                            ThreadUtils.post(() -> {
                                if (isTimeOut) return;
                                String bidId = bidResponse.bidId;
                                List<BidResponse.SeatBid> seatBids = bidResponse.seatBids;
                                if (seatBids != null && !seatBids.isEmpty()) {
                                    // Only the first bid of the first seat is considered; later
                                    // seats and bids are ignored.
                                    List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                                    if (bids != null && !bids.isEmpty()) {
                                        BidResponse.SeatBid.Bid bid = bids.get(0);
                                        String price = bid.price;
                                        if (!TextUtils.isEmpty(price)) {
                                            try {
                                                // A price of "1.25" becomes 1.25 and ends the load
                                                // here. An unparsable price such as "abc" throws, is
                                                // swallowed and falls through to the failure below.
                                                Double priceD = Double.parseDouble(price);
                                                ဖ(bidId, priceD, bid.noticeUrl, bid.lossUrl);
                                                return;
                                            } catch (Exception ignore) {
                                            }
                                        }
                                    }
                                }
                                // Reached for missing or empty seats or bids, an empty price, or a
                                // price that fails to parse; the code reported is the bid
                                // response's noBidReason.
                                postFailure(bidResponse.noBidReason, CipherUtils.decode(""));
                            });
                        }

                        private void postFailure(String errorCode, String errorMsg) {
                            // Posts again and re-checks isTimeOut, then runs loadNext, the failure
                            // stat and ᚠ() in that order; in this class ᚠ() only calls
                            // reportLoadStat.
                            ThreadUtils.post(() -> {
                                if (isTimeOut) return;
                                loadNext();
                                loadFailStat(errorCode + CipherUtils.decode("") + errorMsg);
                                ᚠ();
                            });
                        }
                    });

        } else {
            ᖏ();
        }

    }

    protected void notifyShowFailed(int errorCode, String errorMsg) {
        String allErrorMsg = errorCode + CipherUtils.decode("") + errorMsg;
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + CipherUtils.decode("") + allErrorMsg);
        showFailStat(allErrorMsg);

        // Both classes are looked up by name. If either is missing, the proxy is not unwrapped and
        // the outer adListener is notified instead.
        Class<?> firstRequiredClass = null;
        Class<?> secondRequiredClass = null;
        try {
            firstRequiredClass = Class.forName(CipherUtils.decode(""));
            secondRequiredClass = Class.forName(CipherUtils.decode(""));
        } catch (ClassNotFoundException e) {
            LogUtils.loge(null, CipherUtils.decode(""));
        }
        boolean classesAvailable = firstRequiredClass != null && secondRequiredClass != null;
        // With both classes present and a proxy listener, the wrapped listener receives an
        // ErrorInfo if it is an IAdListener2 and the plain callback otherwise. A proxy with no
        // wrapped listener notifies no one.
        if (classesAvailable && adListener instanceof IAdListenerProxy) {
            IAdListener sourceListener = ((IAdListenerProxy) adListener).getSourceListener();
            if (sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else if (sourceListener != null) {
                sourceListener.onAdShowFailed();
            }
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    protected void ᚠ() {
        reportLoadStat();
    }

    protected void releaseResources() {

    }

    protected void reportLoadStat() {
        // Runs only when ଏ is set and property is 5. The u158f built from ଏ routes its string
        // result to logFailure and its VolleyError to logAdErrorDetail, and then ڨ() is called on
        // it.
        if (ଏ != null && property == 5) {
            LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode("") + ଏ);
            u158f build = (u158f) u158f.づ(SceneAdSdk.getApplication())
                    .Ѥ(ଏ)
                    .ᚠ(s -> logFailure(s))
                    .び(volleyError -> logAdErrorDetail(volleyError))
                    .ᆧ();
            build.ڨ();
        }
    }

    @Override
    protected void ᣤ() {
        // Follows the same pattern as reportLoadStat but also requires the boolean field ᚠ, which
        // is separate from the method ᚠ(), and routes results to logSuccess and logAdError.
        if (ඒ != null && property == 5 && ᚠ) {
            LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode("") + ඒ);
            u158f build = (u158f) u158f.づ(SceneAdSdk.getApplication())
                    .Ѥ(ඒ)
                    .ᚠ(s -> logSuccess(s))
                    .び(volleyError -> logAdError(volleyError))
                    .ᆧ();
            build.ڨ();
        }
    }

    /**
     * The four log helpers ignore their argument and log a fixed message tagged with sceneAdId.
     */
    private void logSuccess(String s) {
        LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode(""));
    }

    private void logFailure(String s) {
        LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode(""));
    }

    private void logAdError(VolleyError volleyError) {
        LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode(""));
    }

    private void logAdErrorDetail(VolleyError volleyError) {
        LogUtils.logd(CipherUtils.decode("") + sceneAdId, CipherUtils.decode(""));
    }

}
