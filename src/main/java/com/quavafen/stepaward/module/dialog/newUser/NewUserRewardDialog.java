/*
 * Shows a non-cancelable new-user reward dialog with the amount, a bottom button, and an agreement
 * line that holds three tappable links. When the dialog is first created, it loads two ads. The
 * banner ad renders into the dialog's ad container as soon as it loads. The video ad is only
 * loaded at that point, and shown when the button is tapped. The adLoaded flag, set by the video
 * listener, gates the button. After the video ad closes, a RewardEvent carrying the amount is
 * posted on the default EventBus and the dialog dismisses itself. onStop destroys both ad workers.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.network.UrlCodec;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatsTracker;
import unnamed.UrlConstants;

/**
 * 新人红包奖励弹窗
 */
public class NewUserRewardDialog extends Dialog {

    /**
     * Kept as a field because the video listener posts delayed work on this view after the ad
     * closes.
     */
    private final View rootView;
    /**
     * Passed to both ad workers for loading and showing.
     */
    private Activity activity;
    /**
     * Shown in rmb_num and later sent as the value in the posted event's data.
     */
    private String rewardAmount;
    private TextView userAgreementView;
    private AdWorker bannerAdWorker;
    /**
     * Built in the constructor with ad_content_layout as the banner container, so it must exist
     * before loadBannerAd runs in onCreate.
     */
    private AdWorkerParams bannerParams;
    private AdWorker videoAdWorker;
    /**
     * Set only by the video ad's onAdLoaded and never cleared.
     */
    private boolean adLoaded;

    public NewUserRewardDialog(Activity context, String rewardAmount) {
        super(context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close the dialog; within this class, dismiss is only called
        // after the video ad closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = context;
        this.rewardAmount = rewardAmount;

        // Inflated with no parent, because setContentView later attaches it to the dialog window.
        rootView = LayoutInflater.from(context).inflate(R.layout.new_user_dialog_layout2, null, false);
        ((TextView) rootView.findViewById(R.id.rmb_num)).setText(rewardAmount);
        // Assigned before setupAgreementText, which writes into this view.
        userAgreementView = rootView.findViewById(R.id.user_agreement);
        rootView.findViewById(R.id.bottom_btn).setOnClickListener(this::onBottomButtonClick);
        setupAgreementText();
        FrameLayout contentAdLayout = rootView.findViewById(R.id.ad_content_layout);

        bannerParams = new AdWorkerParams();
        bannerParams.setBannerContainer(contentAdLayout);
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ads start here rather than in the constructor, so loading begins only when the
        // dialog is first shown.
        loadBannerAd();
        loadVideoAd();
    }

    @SensorsDataInstrumented
    private void onBottomButtonClick(View view) {
        StatsTracker.track(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        // Until the video ad reports loaded, a tap only shows a toast and records the click; it
        // does not trigger another load.
        if (!adLoaded) {
            Toast.makeText(getContext(), CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The worker is null after onStop has destroyed it.
        if (videoAdWorker != null) {
            videoAdWorker.show(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Puts the amount string under a single key in the event data. If JSONObject.put throws, the
     * trace is printed and no event is posted.
     */
    private void postRewardEvent() {
        try {
            RewardEvent event = new RewardEvent();
            event.setAction(CipherUtils.decrypt(""));
            JSONObject data = new JSONObject();
            data.put(CipherUtils.decrypt(""), rewardAmount);
            event.setData(data);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadVideoAd() {
        // Passes null params because the video ad needs no container in this layout.
        videoAdWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")), null, new SimpleAdListener() {
            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClosed() {
                if (rootView != null) {
                    // Half a second (500 ms) after the ad closes, the event is posted first and
                    // the dialog is dismissed second, both on the main thread.
                    rootView.postDelayed(() -> {
                        postRewardEvent();
                        dismiss();
                    }, 500);
                }
            }

            @Override
            public void onAdLoaded() {
                // Lets the bottom button show the video ad instead of the toast.
                adLoaded = true;
            }

            @Override
            public void onAdClicked() {

            }
        });
        videoAdWorker.load();
    }

    /**
     * Each span class opens an ARouter route with two string extras, the second being a URL. They
     * draw their link text without an underline and in a fixed color.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {

            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), UrlConstants.policyUrl)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }


    private class ThirdPartySpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            // Only this link passes its URL through UrlCodec.decode; the other two links use their
            // UrlConstants values directly.
            String url = UrlCodec.decode(UrlConstants.productUrlType3);
            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }

    private class UserAgreementSpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {

            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), UrlConstants.agreementUrl)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }

    /**
     * Finds each link phrase by its first occurrence in the full text, and sets the end as start
     * plus length, exclusive. For example, a 6-character phrase found at index 10 gets a span
     * covering indices 10 to 15.
     */
    private void setupAgreementText() {
        String text = CipherUtils.decrypt("");
        String agreementText = CipherUtils.decrypt("");
        String privacyText = CipherUtils.decrypt("");
        String thirdPartyText = CipherUtils.decrypt("");
        int agreementStart = text.indexOf(agreementText);
        int privacyStart = text.indexOf(privacyText);
        int thirdPartyStart = text.indexOf(thirdPartyText);

        int agreementEnd = agreementStart + agreementText.length();
        int privacyEnd = privacyStart + privacyText.length();
        int thirdPartyEnd = thirdPartyStart + thirdPartyText.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a span's start join the span, while text
        // inserted at its end does not.
        builder.setSpan(new UserAgreementSpan(), agreementStart, agreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicySpan(), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ThirdPartySpan(), thirdPartyStart, thirdPartyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userAgreementView.setText(builder);
        // The link spans only receive onClick when LinkMovementMethod is set on the view. The
        // transparent highlight hides the pressed background.
        userAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreementView.setHighlightColor(Color.TRANSPARENT);
    }

    private void loadBannerAd() {
        bannerAdWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")),
                bannerParams, new SimpleAdListener() {
            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                // bannerAdWorker is assigned before load() is called, so this reference is set
                // when the callback arrives; the banner shows immediately in its container.
                bannerAdWorker.show(activity);
            }

            @Override
            public void onAdClicked() {

            }
        });
        bannerAdWorker.load();
    }

    @Override
    protected void onStop() {
        // Destroys both workers and nulls them, so the null checks in the click handler skip them
        // afterwards.
        super.onStop();
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
    }
}
