/*
 * Shows a centered exit-confirmation dialog with a banner ad, optional retention-campaign content
 * and three buttons, reporting each outcome as an analytics event. The constructor inflates the
 * layout, wires clicks, binds config and starts the ad load, so all of that happens before show().
 * Every way out goes through dismiss, which destroys the ad worker, notifies the callback with
 * whether cancel was pressed, and records a plain dismissal when no button handled the close. Each
 * button handler tracks its own event and sets handled before calling dismiss, so one close
 * produces one event.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbManager;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.LogUtils2;
import com.obraren.tool.utils.ThreadUtils;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public class ExitConfirmDialog extends Dialog {
    /**
     * Set only by the cancel button; dismiss passes it to the callback, so back, outside touch,
     * close and receive all report false.
     */
    private boolean cancelled;
    private DialogCallback listener;
    /**
     * Set by each button before dismiss, telling dismiss not to send its own event on top of the
     * button's.
     */
    private boolean handled = false;
    /**
     * Sent with every tracked event; replaced by the campaign title when the campaign config is
     * applied.
     */
    private String jumpTitle = CipherUtils.decode("");
    private AdWorker adWorker;
    /**
     * Kept for the Activity casts in loadAd, so the dialog must be built with an Activity context
     * or construction throws ClassCastException.
     */
    private Context context;
    /**
     * Set only by bindConfig; onReceiveClick reads it only when the campaign is enabled.
     */
    private String jumpUrl;

    ViewGroup adContainer;

    ImageView headIcon;

    ImageView closeButton;

    TextView titleView;

    TextView contentView;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    @Override
    public void dismiss() {
        // After the window closes, the worker and listener are released and nulled, so a second
        // dismiss neither destroys nor notifies again. Example: cancel sets handled and cancelled
        // to true, so the callback gets true and no extra event is sent.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            listener.onDismiss(cancelled);
            listener = null;
        }
        // Reached by back key or outside touch, where no handler set handled, so this is the only
        // event for that close.
        if (!handled) trackEvent(CipherUtils.decode(""));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists by onCreate, so the layout attributes are applied here rather than in
        // the constructor.
        setWindowLayout();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible, sized to content and centered.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始视图
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(view);
        adContainer = findViewById(R.id.ad_container);
        headIcon = findViewById(R.id.iv_head_icon);
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        bindClickListeners();
        bindConfig();
        loadAd();
    }

    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    private void bindConfig() {
        // With the campaign off, the icon, title and text from the layout stay as they are and no
        // close-button timer starts.
        if (!AbManager.getInstance().isRetainActivityEnabled()) {
            return;
        }
        ExitDialogConfigBean.RetainActivitiesConfigBean config = AbManager.getInstance().getRetainActivitiesConfig();

        try {
            // Any exception here, such as a null config, is caught and logged; fields set before
            // the failing call keep their new values.
            Glide.with(getContext()).load(config.getImgUrl()).into(headIcon);
            titleView.setText(config.getJumpTitle());
            jumpTitle = config.getJumpTitle();
            contentView.setText(config.getJumpContent());
            jumpUrl = config.getJumpUrl();
            // Outside touches no longer close the dialog in campaign mode; the close button is
            // made visible 3000 ms later.
            this.setCanceledOnTouchOutside(false);
            // 3秒后显示关闭按钮
            ThreadUtils.postDelayed(this::showCloseButton, 3 * 1000L);

        } catch (Exception e) {
            LogUtils2.logError(CipherUtils.decode(""), CipherUtils.decode("") + e.toString());
        }

    }

    private void loadAd() {
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setBannerContainer(adContainer);
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(CipherUtils.decode("")), workerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The field is nulled by dismiss, so an ad arriving after the dialog closed is not
                // shown.
                if (adWorker != null) {
                    adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                    adWorker.show((Activity) context);
                }
            }
        });
        adWorker.load();
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_receive).setOnClickListener(v -> onReceiveClick(v));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        trackEvent(CipherUtils.decode(""));
        handled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(CipherUtils.decode(""));
        handled = true;
        cancelled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // Campaign on: opens the configured jump URL through SceneAdSdk; otherwise navigates a
        // router route with an int extra of 0.
        if (AbManager.getInstance().isRetainActivityEnabled()) {
            SceneAdSdk.launch(getContext(), jumpUrl);
        } else {
            ARouter.getInstance().build(CipherUtils.decode("")).withInt(CipherUtils.decode(""), 0).navigation();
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
     * 数据统计
     */
    public void trackEvent(String position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decode(""), position);
            properties.put(CipherUtils.decode(""), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.track(CipherUtils.decode(""), properties);
    }
}
