/*
 * Shared loader logic for Sigmob placements, with two ways to load. In bidding mode it first asks
 * BidManager for a bid on this position, parses the first ad's price as the eCPM and calls
 * loadBidAd. Otherwise it calls loadNonBidding. Every bid failure moves to the main thread and is
 * dropped once the loader has timed out. Otherwise it advances to the next loader, records a
 * failure stat and sends a loss notice. Win and loss notices convert an eCPM to cents and sign it
 * with the Sigmob app key. The signed value replaces the placeholder in the notice URL, which is
 * then requested. The activity found at construction decides whether caching and preloading are
 * allowed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.obraren.sceneadsdk.base.net.SimpleRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;

import java.util.List;

public abstract class SigmobAdWorker extends AdLoader {
    //上报链接中ecpm占位字符
    private static final String ecpmPlaceholder = CipherUtils.decrypt("");
    /**
     * Resolved once in the constructor and may still be null when neither lookup finds an
     * activity.
     */
    protected Activity activity;
    
    public SigmobAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigBean, adListener, adWorkerParams, requestId);
        
        // getActivityByContext unwraps context wrappers; if that yields nothing, the current top
        // activity is used instead.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }
    
    /**
     * Caching and preloading both depend on the activity found in the constructor.
     */
    @Override
    public boolean isSupportCache() {
        return activity != null;
    }
    
    /**
     * The eCPM is calculated only for bidding placements.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return isBiddingMode();
    }
    
    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }
    
    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // Assumes the configured source is a SigmobSource; any other source type fails this
            // cast.
            BidManager.getInstance().requestBid(((SigmobSource) getSource()).getAppId(), positionId, new NetCallback<BidResponse2>() {
                @Override
                public void onFail(String message) {
                    // Transport failures are reported with the fixed code "504" and the network
                    // message.
                    dispatchFailure(String.valueOf(504), message);
                }
                
                @Override
                public void onSuccess(BidResponse2 bidResponse2) {
                    // Results are handled on the main thread, and the isTimeOut check discards a
                    // bid that arrives after the loader has timed out.
                    ThreadUtils.runOnMainThread(() -> {
                        if (isTimeOut) {
                            return;
                        }
                        
                        String requestId = bidResponse2.requestId;
                        
                        List<BidResponse2.Bid> bids = bidResponse2.bids;
                        // Only the first bid's first ad is used. For example, bids
                        // [{ads:[{price:"12.5"}]}] gives ecpm 12.5 and loadBidAd is called with
                        // that ad's request id, id and type.
                        if (bids != null && !bids.isEmpty()) {
                            List<BidResponse2.Bid.Ad> ads = bids.get(0).ads;
                            if (ads != null && !ads.isEmpty()) {
                                BidResponse2.Bid.Ad ad = ads.get(0);
                                
                                String price = ad.price;
                                // A missing price fails the bid, using the server's errorMessage
                                // as the code.
                                if (TextUtils.isEmpty(price)) {
                                    dispatchFailure(bidResponse2.errorMessage, CipherUtils.decrypt(""));
                                    return;
                                }
                                
                                // A non-numeric price such as "abc" throws NumberFormatException
                                // and becomes a failure. Any exception thrown inside loadBidAd is
                                // caught here too and reported the same way.
                                try {
                                    double ecpm = Double.parseDouble(price);
                                    loadBidAd(requestId, ecpm, ad.adId, ad.adType);
                                } catch (Exception e) {
                                    dispatchFailure(bidResponse2.errorMessage, CipherUtils.decrypt(""));
                                }
                                
                                // Prevents the generic no-bid failure below from running after a
                                // usable ad was found.
                                return;
                            }
                        }
                        
                        // Reached when there are no bids, or the first bid has no ads.
                        dispatchFailure(bidResponse2.errorMessage, CipherUtils.decrypt(""));
                    });
                }
                
                /**
                 * 回调分发到主线程执行
                 * @param code 错误码
                 * @param message 错误信息
                 */
                private void dispatchFailure(String code, String message) {
                    // Posting keeps every failure path on the main thread. loadNext runs first so
                    // the next source starts, then the failure stat is recorded and the loss
                    // notice is sent.
                    ThreadUtils.runOnMainThread(() -> {
                        if (isTimeOut) {
                            return;
                        }
                        
                        loadNext();
                        loadFailStat(code + CipherUtils.decrypt("") + message);
                        sendLossNotice();
                    });
                }
            });
            
        } else {
            loadNonBidding();
        }
        
    }
    
    /**
     * Sent only in bidding mode, only when a loss URL and a winning loader both exist. The price
     * reported is the winner's eCPM, not this loader's.
     */
    @Override
    protected void sendLossNotice() {
        if (lossNoticeUrl == null || !isBiddingMode() || winnerAdLoader == null) {
            return;
        }

        LogUtils.logd(CipherUtils.decrypt("") + sceneAdId, CipherUtils.decrypt(""));

        //计算最终ecpm
        double curECPM;

        curECPM = winnerAdLoader.getEcpmByProperty();

        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + getSource().getSourceType() + CipherUtils.decrypt("") + curECPM);

        //竞价结果回传给服务器的ecpm单位为：分
        int ecpmOfCash = toCent(curECPM);

        // The field itself is rewritten by the replace below, so a second call finds no
        // placeholder and requests the URL carrying the first signed value.
        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + getSource().getSourceType() + CipherUtils.decrypt("") + ecpmOfCash);

        //对竞价的ecpm进行加密
        String encryptEcpm = SignUtils.sign(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(ecpmOfCash));
        
        //替换上报链接中的ecpm占位字符
        lossNoticeUrl = lossNoticeUrl.replace(ecpmPlaceholder, encryptEcpm);

        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt("") + lossNoticeUrl);

        // Built with the application context; success and failure are only logged by logBidSuccess
        // and logBidError, with no retry.
        SimpleRequest noticeRequest = (SimpleRequest) SimpleRequest.builder(SceneAdSdk.getApplication())
                .url(lossNoticeUrl)
                .success(this::logBidSuccess)
                .fail(this::logBidError)
                .build();

        noticeRequest.request();
    }
    
    private void logBidSuccess(String s) {
        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt(""));
    }

    private void logBidError(VolleyError e) {
        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt(""));
    }
    
    /**
     * Unlike the loss path, this reports this loader's own eCPM and needs no winner reference.
     */
    @Override
    protected void sendWinNotice() {
        if (winNoticeUrl == null || !isBiddingMode()) {
            return;
        }

        LogUtils.logd(CipherUtils.decrypt("") + sceneAdId, CipherUtils.decrypt(""));

        //计算最终ecpm
        double curECPM;

        curECPM = getEcpmByProperty();

        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + getSource().getSourceType() + CipherUtils.decrypt("") + curECPM);

        //竞价结果回传给服务器的ecpm单位为：分
        String ecpmOfCash = String.valueOf(toCent(curECPM));

        // winNoticeUrl is overwritten in place the same way, so the placeholder is substituted
        // only on the first call.
        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + getSource().getSourceType() + CipherUtils.decrypt("") + ecpmOfCash);

        //对竞价的ecpm进行加密
        String encryptEcpm = SignUtils.sign(((SigmobSource) getSource()).getSigmobAppKey(), ecpmOfCash);
        
        //替换上报链接中的ecpm占位字符
        winNoticeUrl = winNoticeUrl.replace(ecpmPlaceholder, encryptEcpm);

        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt("") + winNoticeUrl);

        // The outcome is only logged through logReportSuccess or logReportError; nothing else
        // reacts to it.
        SimpleRequest noticeRequest = (SimpleRequest) SimpleRequest.builder(SceneAdSdk.getApplication())
                .url(winNoticeUrl)
                .success(this::logReportSuccess)
                .fail(this::logReportError)
                .build();

        noticeRequest.request();
    }
    
    private void logReportSuccess(String s) {
        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt(""));
    }

    private void logReportError(VolleyError e) {
        LogUtils.logd(AD_LOG_TAG + CipherUtils.decrypt(""), CipherUtils.decrypt(""));
    }
}
