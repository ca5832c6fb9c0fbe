/*
 * Activity shown as a dialog that announces the coins awarded for setting a dynamic wallpaper. It
 * spins a light image behind the award and loads an ad into a frame layout. Callers open it
 * through showDynWallpaperSettingAwardDialog, which passes the amount in the "awardCoin" extra
 * that initView reads back. onCreate starts the ad worker after super.onCreate, using mFlAdLayout
 * as its container. The ad is shown only when its load completes, and the confirm button just
 * finishes the activity.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Locale;

import unnamed.StatisticsUtils;

public class DynWallpaperSettingAwardDialog extends BaseActivity {


    @BindView(R.id.tv_coin_award)
    TextView mTvAwardCoin;

    @BindView(R.id.iv_coin_award_dialog_light)
    ImageView mIvLight;

    @BindView(R.id.fl_coin_award_ad_layout)
    FrameLayout mFlAdLayout;


    /**
     * Created at most once, since initFlowAdWorker returns early when it is already set.
     */
    private AdWorker mFlowAdWorker;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_dyn_wallpaper_setting_award_dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFlowAdWorker();


        //埋点统计：奖励弹窗展示
        StatisticsUtils.onEvent("reward_state", "奖励弹窗展示");
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // If the extra is missing, 3000 is shown.
        int awardCoin = intent.getIntExtra("awardCoin", 3000);

        // The fixed locale keeps the digits stable, so 500 becomes "500现金豆".
        mTvAwardCoin.setText(String.format(Locale.CHINA, "%d现金豆", awardCoin));

        showLightAnim();
    }


    @OnClick(R.id.tv_coin_award_dialog_confirm)
    public void onConfirmClick(View view) {
        finish();
    }


    public static void showDynWallpaperSettingAwardDialog(Context context, int awardCoin) {
        Intent intent = new Intent(context, DynWallpaperSettingAwardDialog.class);
        // This key must match the one read in initView.
        intent.putExtra("awardCoin", awardCoin);
        context.startActivity(intent);
    }


    /**
     * 展示光芒转圈动画
     */
    private void showLightAnim() {
        // Pivots at half the view's width and height, so the image turns around its own centre.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        //动画的执行时间
        animation.setDuration(3000);
        //动画的重复次数
        animation.setRepeatCount(Animation.INFINITE);
        //设置重复模式
        animation.setRepeatMode(Animation.RESTART);
        //开始动画
        mIvLight.startAnimation(animation);
    }


    private void initFlowAdWorker() {
        if (mFlowAdWorker != null) {
            return;
        }

        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mFlAdLayout);
        SceneAdRequest adRequest = new SceneAdRequest("653");
        // The listener shows the ad in mActivity once it has loaded.
        mFlowAdWorker = new AdWorker(this, adRequest, params, new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(mActivity);
                }
            }

            // Ad clicks are left unhandled here.
            @Override
            public void onAdClicked() {
            }
        });
        // Loading only starts the request. Display happens from onAdLoaded, not at this point.
        mFlowAdWorker.load();
    }


}
