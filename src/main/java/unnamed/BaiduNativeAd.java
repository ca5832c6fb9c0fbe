/*
 * Adapts an SDK NativeResponse to the app's NativeAd base, so shared ad code can read the title,
 * description, icon, images and button text, and can register views for exposure and click
 * reporting. The single-view doRegister looks up, by reflection, a method that NativeAd declares
 * with a ViewGroup and a List parameter. Only when that lookup fails does it wrap the creative
 * view in a list and pass it to the list-based doRegister. That overload attaches an interaction
 * listener which records the impression and forwards show and click events to the base class
 * notifiers.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse>{


    public BaiduNativeAd(NativeResponse nativeResponseObj, IAdListener adListener) {
        super(nativeResponseObj, adListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View creativeView) {

        // hasMethod becomes true only when getDeclaredMethod finds the method; a
        // NoSuchMethodException leaves it false so registration continues below.
        boolean hasMethod = false;
        try {
            NativeAd.class.getDeclaredMethod(CipherUtils.decrypt(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // When the base class declares the list overload, this overload registers nothing itself.
        if (hasMethod) {
            return;
        }
        LogUtils.logw(null, CipherUtils.decrypt(""));
        List list = new ArrayList<View>();
        list.add(creativeView);
        // The single creative view becomes the only clickable view.
        doRegister(adContainer, list);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickableViews) {
        // Nothing is registered without a response object or without at least one clickable view.
        if (mNativeAdObj == null || clickableViews == null || clickableViews.size() <= 0) {
            return;
        }

        // With no container, the first clickable view is used if it is itself a ViewGroup,
        // otherwise its parent; a plain view with no parent leaves the container null.
        if (adContainer == null) {
            View creativeView = clickableViews.get(0);
            if (creativeView instanceof ViewGroup) {
                adContainer = (ViewGroup) creativeView;
            } else if (creativeView.getParent() != null) {
                adContainer = (ViewGroup) creativeView.getParent();
            } else {
                adContainer = null;
            }
        }

        // A final copy lets the anonymous listener pass the same container to recordImpression.
        final View adView = adContainer;
        // The same clickable list is passed for both list parameters of
        // registerViewForInteraction.
        mNativeAdObj.registerViewForInteraction(adContainer, clickableViews, clickableViews,
        		
        new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposed() {
                // On exposure the impression is recorded on the captured container before the show
                // is reported to listeners.
                LogUtils.logw(null, CipherUtils.decrypt(""));
                mNativeAdObj.recordImpression(adView);
                notifyAdShow();
            }

            @Override
            public void onADExposureFailed(int i) {


            }

            @Override
            public void onADStatusChanged() {


            }

            @Override
            public void onAdClick() {
                // A click is only forwarded to notifyAdClick; union clicks, exposure failures and
                // status changes are ignored.
                LogUtils.logw(null, CipherUtils.decrypt(""));
                notifyAdClick();
            }
        });
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }


    @Override
    public String getBtnText() {
        // Action type 2 selects the download label; any other action type selects the detail
        // label.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApplication().getResources().getString(resId);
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
        // The list is built on the first call and cached. A single image URL is preferred, and the
        // multi-picture list is used only when that URL is empty. For example, an empty image URL
        // with three multi-picture URLs yields a three-item list, and neither source yields an
        // empty list.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }


    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return CipherUtils.decrypt("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {

    }
}
