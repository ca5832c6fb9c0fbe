/*
 * Shows a centered reward dialog with a banner ad and two buttons: reward calls the callback's
 * onConfirm and then closes, cancel only closes. Every close passes through dismiss, which
 * destroys the ad worker, calls onDismiss(false) once and, when no button handled the close,
 * records a plain dismissal event. Each button handler tracks its own event and sets handled
 * before dismissing, so one close yields one event. trackEvent is static, so it needs no dialog
 * instance; it sends the position plus a fixed second property.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public class GoldPigAwardDialog extends Dialog {
    private DialogCallback listener;
    /**
     * Set by both buttons before dismiss so that dismiss skips its own event.
     */
    private boolean handled = false;
    private AdWorker adWorker;
    /**
     * Cast to Activity in loadAd, so the dialog must be built with an Activity context or
     * construction throws ClassCastException.
     */
    private Context context;

    FrameLayout adContainer;

    public GoldPigAwardDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    @Override
    public void dismiss() {
        // The worker and listener are nulled after use, so a second dismiss neither destroys nor
        // notifies again.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            // Always false here: a reward is signalled by onConfirm before dismiss, not by this
            // flag.
            listener.onDismiss(false);
            listener = null;
        }
        if (!handled) {
            // Reached by back key or outside touch, where no button set handled.
            trackEvent(CipherUtils.decode(""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied once the window is created: transparent background,
        // wrap-content size, centered.
        setWindowLayout();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // The constructor runs this, so the ad load starts as soon as the dialog is built, before
        // show().
        View view = LayoutInflater.from(context).inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(view);
        adContainer = findViewById(R.id.fl_ad_container);
        bindClickListeners();
        loadAd();
    }

    private void loadAd() {
        AdWorkerParams workerParams = new AdWorkerParams();
        // The banner is rendered into this container when show runs after loading.
        workerParams.setBannerContainer(adContainer);
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(CipherUtils.decode("")), workerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adWorker.show((Activity) context);
            }
        });
        adWorker.load();
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(v -> onRewardClick(v));
        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(v -> onCancelClick(v));
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(CipherUtils.decode(""));
        handled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        if (listener != null) {
            // onConfirm must come before dismiss, because dismiss clears the listener; in the
            // reverse order the confirmation would be lost.
            listener.onConfirm();
        }
        trackEvent(CipherUtils.decode(""));
        handled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * The JSON is built with two keys; a JSONException is printed and the event is still sent with
     * whatever was added.
     */
    public static void trackEvent(String position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decode(""), position);
            properties.put(CipherUtils.decode(""), CipherUtils.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.track(CipherUtils.decode(""), properties);
    }
}
