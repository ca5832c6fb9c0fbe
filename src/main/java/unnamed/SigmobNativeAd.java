/*
 * Adapts a Sigmob NativeADData object to the SDK's NativeAd type. Text getters read straight from
 * the ad data, while media is shown inside a MediaViewLayout that the constructor creates and
 * getAdvancedView() returns. bindToContainer() connects the ad to the renderer's container and,
 * from the pattern type, sets video mode or adds one ImageView. doRegister() binds only the image
 * views or video mode that bindToContainer() set up, so it should run after bindToContainer(). It
 * forwards click and exposure events to the base class, and unRegisterView() destroys the ad data.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.view.media.MediaViewLayout;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.sigmobcore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sigmob 自渲染广告
 */
public class SigmobNativeAd extends NativeAd<NativeADData> {

    private final AdLoader adLoader;
    /**
     * True only after pattern type 4; decides whether doRegister() binds the media view.
     */
    private boolean videoMode;

    private MediaViewLayout mediaViewLayout;
    /**
     * Null until bindToContainer() sees pattern 1 or 2; doRegister() binds images only when it is
     * non-null.
     */
    private List<ImageView> imageViews;

    public SigmobNativeAd(Activity activity, AdLoader adLoader, NativeADData nativeAdObj, @Nullable IAdListener listener) {
        super(nativeAdObj, listener);
        this.adLoader = adLoader;

        mediaViewLayout = new MediaViewLayout(activity);
        // Full width and content height, centred when the parent is a FrameLayout.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        mediaViewLayout.setLayoutParams(param);
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_sigmob_ad_tag;
    }

    @Override
    public String getSourceType() {
        return com.zensaza.app.CipherUtils.decrypt("");
    }

    @Override
    public String getSource() {
        // The source is reported as the ad title, the same value getTitle() returns.
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // No URL list is offered; images are shown through the ImageView bound in doRegister().
        return null;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public View getAdvancedView() {
        return mediaViewLayout;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getCTAText();
    }

    public void bindToContainer(SigmobNativeAdRender adContainer) {
        // The cast requires the renderer's container to be a WindNativeAdContainer; any other type
        // throws ClassCastException.
        mNativeAdObj.connectAdToView(adContainer.getContext(), (WindNativeAdContainer) adContainer.getAdContainer(), adContainer);

        int patternType = mNativeAdObj.getAdPatternType();

        // Pattern 4 turns on video mode and 1 or 2 add a single image view; any other value leaves
        // videoMode and imageViews unchanged.
        if (patternType == 4) {
            videoMode = true;
        } else if (patternType == 1 || patternType == 2) {
            ImageView image = new ImageView(adContainer.getContext());
            imageViews = new ArrayList<>() ;
            imageViews.add(image);
            mediaViewLayout.getMediaViewLayout().addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoMode = false;
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup view, @NonNull List<View> clickViews) {
        // The same clickViews list is passed in both view slots; an ad error becomes
        // onAdShowFailed() when a listener is set, and click and exposure go to the base class
        // notify methods.
        mNativeAdObj.bindViewForInteraction(view.getContext(), view, clickViews, clickViews, null, new NativeADEventListener() {
            @Override
            public void onADError(WindAdError windAdError) {
                if (mAdListener != null) {
                    mAdListener.onAdShowFailed();
                }
            }

            @Override
            public void onADStatusChanged(String s) {

            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADExposed() {
                notifyAdShow();
            }
        });
        if (imageViews != null) {
            mNativeAdObj.bindImageViews(view.getContext(), imageViews, 0);
        }
        // All media callbacks are empty, so video playback state is not reported to listeners.
        if (videoMode) {
            mNativeAdObj.bindMediaView(view.getContext(), mediaViewLayout.getMediaViewLayout(), new NativeADData.NativeADMediaListener() {
                @Override
                public void onVideoError(WindAdError windAdError) {
                }

                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
        }
    }

    @Override
    public void unRegisterView() {
        // Exceptions from destroy() are swallowed so unregistering never throws; mNativeAdObj
        // itself stays set afterwards.
        if (mNativeAdObj != null) {
            try {
                mNativeAdObj.destroy();
            } catch (Exception ignore) {

            }
        }
    }
}
