/*
 * Loads and shows an MBridge rewarded video. doLoad builds one listener, then creates either a
 * plain handler or a bid handler, choosing by whether bidToken is empty. doShow and destroy each
 * null-check both fields, so they act on whichever handler was created. The listener turns SDK
 * events into adListener calls: load success resets the load timeout, load failure moves on to the
 * next loader and records the failure, and close reports either a completed reward or a skip
 * before reporting the close. Calling doShow before doLoad shows nothing because both handlers are
 * still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.zensaza.app.CipherUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * <pre>
 *     desc   : mobvista激励视频广告
 * </pre>
 */

public class MbRewardVideoAdLoader extends MobvistaBaseLoader {

    /**
     * 激励视频对象
     */
    private MBRewardVideoHandler rewardVideoHandler;

    /**
     * 竞价激励视频对象
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    /**
     * Passes everything to the base loader, which supplies fields such as portionId, portionId2,
     * bidToken and adListener.
     */
    public MbRewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String pid) {
        super(context, adSource, positionConfigBean, adListener, adWorkerParams, pid);
    }

    /**
     * 激励视频广告展示
     */
    @Override
    protected void doShow(Activity activity) {
        // Gives the SDK a weak reference, so the activity it keeps for dialogs can still be
        // garbage collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The callback extra data is URL-encoded before being handed to the SDK.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }



    @Override
    public void destroy() {
        // After base cleanup, detaching the listener from each handler stops later SDK callbacks
        // from reaching this loader.
        super.destroy();
        if(rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if(bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    /**
     * 预加载
     */
    @Override
    protected void doLoad() {
        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + adType);

        // One listener instance serves whichever handler is created below.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {

            /**
             * 广告展示成功
             */
            @Override
            public void onAdShow(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                releaseResources();
            }

            /**
             * 广告关闭时的回调
             */
            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                // rewardInfo is read only when a listener exists; a complete view reports success
                // and reward finish, otherwise a skip, and onAdClosed follows in both cases.
                if (adListener != null) {
                    if (rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                }
            }

            // End-card display is ignored.
            @Override
            public void onEndcardShow(MBridgeIds ids) {

            }

            /**
             * 视频广告加载成功后回调
             */
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Only the load timeout is reset here; adListener.onAdLoaded is sent from
                // onVideoLoadSuccess instead.
                resetLoadAdTimeOutHandler();
            }


            /**
             * 视频广告加载失败后回调
             */
            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMessage) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorMessage);
                // Moves on to the next loader before recording the failure message.
                loadNext();
                loadFailStat(errorMessage);
            }

            /**
             * 广告被点击
             */
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                LogUtils.logi(null, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 视频播放完成
             */
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtils.logi(null, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 广告展示失败
             */
            @Override
            public void onShowFail(MBridgeIds ids, String s) {
                // The SDK supplies only a message, so -1 is passed as the code.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        };
        // 没有竞价token时普通加载，否则按竞价加载
        if (TextUtils.isEmpty(bidToken)) {
            // Both branches set up their handler the same way and differ only in the load call,
            // which for bids uses loadFromBid with the token.
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(bidToken);
        }

    }

    /**
     * Marks this loader as video content for the base class.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
