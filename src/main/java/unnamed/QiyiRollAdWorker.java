/*
 * Loads a roll ad through QySdk and forwards the outcome to the shared adListener. loadAfterInit
 * requests the ad with this object as the listener. The SDK answers through onRollAdLoad or
 * onError. On success the IQyRoll and its view are kept, and the listener is told the ad loaded.
 * doShow later attaches that view to the banner container supplied in params. destroy releases the
 * SDK object before the base cleanup. Clicks are the only interaction event passed on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

@Deprecated
public final class QiyiRollAdWorker extends BaseAdWorker implements IQYNative.RollAdListener {
    
    /***
     * 贴片广告
     */
    private IQyRoll rollAd;
    /***
     * 广告展示View
     */
    private View rollView;
    
    public QiyiRollAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigBean, adListener, adWorkerParams, requestId);
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
    
    @Override
    public void loadAfterInit() {
        // The slot id comes from the inherited portionId; the 300 duration is handed to the SDK
        // unchanged.
        QyAdSlot adSlot = QyAdSlot.newQyRollAdSlot()
                .adDuration(300)
                .codeId(portionId)
                .build();
        QySdk.getAdClient().createAdNative(context).loadRollAd(adSlot, this);
    }
    
    /**
     * The view is added only when it has no parent, so a repeated doShow does not attach the same
     * view twice and trigger Android's already-has-a-parent exception.
     */
    @Override
    public void doShow(Activity activity) {
        // 通过 rollView 展示广告
        if (rollView != null && rollView.getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(rollView);
        }
    }
    
    /**
     * Only the SDK object is released; rollView stays in whatever container it was added to.
     */
    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            rollAd = null;
        }
        super.destroy();
    }
    
    /**
     * Also used internally with -1 when the SDK delivers a null ad; the code goes to onLoadFailed
     * with no message.
     */
    @Override
    public void onError(int errorCode) {
        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + errorCode);
        onLoadFailed(errorCode, null);
    }
    
    /**
     * 贴片广告加载回调
     */
    @Override
    public void onRollAdLoad(IQyRoll rollAd) {
        if (rollAd == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt(""));
        this.rollAd = rollAd;
        // Start, complete, skip and error events are ignored; only onAdClick reaches adListener.
        this.rollAd.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {
            @Override
            public void onAdError(int i) {
                
            }
            
            @Override
            public void onAdStart(int i) {
                
            }
            
            @Override
            public void onAdComplete(int i) {
                
            }
            
            @Override
            public void onAdSkipped() {
                
            }
            
            @Override
            public void onAllComplete() {
                
            }
            
            @Override
            public void onAdClick(int i, String s) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

        });
        // The view is read before onAdLoaded fires, so a doShow triggered from that callback
        // already has something to attach.
        rollView = this.rollAd.getRollView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
