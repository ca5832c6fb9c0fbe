/*
 * Offers a steps reward that is granted by watching a rewarded video. Tapping the watch button
 * creates and loads the ad once, and the ad shows itself as soon as it loads. When the reward
 * finishes, the amount, steps and source go to RewardReporter and the listener is told. A load
 * failure, a show failure or closing the ad dismisses the dialog. Every dismiss, including the
 * give-up button, calls the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.StatsTracker;

public class StepRewardDialog extends Dialog {

    /**
     * Stays null until the first watch tap; while it is set, further taps create no new worker,
     * until onStop clears it.
     */
    private AdWorker rewardAdWorker;
    private int amount;
    private String source;
    private int steps;
    private Activity activity;
    /**
     * Created in the constructor from the activity and used only by reportReward.
     */
    private RewardReporter reporter;
    private StepRewardListener listener;

    public StepRewardDialog(Activity context, int amount, int steps, String source) {
        super(context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = context;
        this.amount = amount;
        this.source = source;
        this.steps = steps;

        View view = LayoutInflater.from(context).inflate(R.layout.step_reward_dialog_layout, null, false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(this::onWatchVideoClick);
        view.findViewById(R.id.give_up_btn).setOnClickListener(this::onGiveUpClick);
        setContentView(view);

        reporter = new RewardReporter(this.activity);
    }

    @Override
    public void dismiss() {
        // The listener is notified after the window is dismissed, on every path that dismisses.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void reportReward() {
        if (this.reporter != null) {
            this.reporter.report(this.amount, this.steps, this.source);
        }
    }

    @SensorsDataInstrumented
    private void onWatchVideoClick(View view) {
        // Only starts the load; the ad is shown from onAdLoaded.
        loadRewardAd();
        StatsTracker.track(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGiveUpClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadRewardAd() {
        // Stops repeated taps during loading or playback from creating a second worker.
        if (rewardAdWorker != null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();

        rewardAdWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")), params, new SimpleAdListener() {
            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // The reward is reported before the listener hears onVideoFinish; closing the ad
                // later dismisses the dialog.
                reportReward();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed load closes the dialog without reporting any reward.
                dismiss();
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it loads, with no further user action.
                rewardAdWorker.show(activity);
            }
        });
        rewardAdWorker.load();
    }

    /**
     * May be set at any time; with no listener set, dismissal and video completion notify no one.
     */
    public void setListener(StepRewardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
            rewardAdWorker = null;
        }
    }

    /**
     * onDismiss fires on every dismiss; onVideoFinish fires when the reward finishes, after the
     * reward has been reported.
     */
    public interface StepRewardListener {
        void onDismiss();
        void onVideoFinish();
    }
}
