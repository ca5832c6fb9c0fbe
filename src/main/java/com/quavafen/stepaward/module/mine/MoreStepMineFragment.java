/*
 * Shows a "mine" page with login state, a sport title picked from a stored star count, a one-time
 * congratulation dialog, and entries for agreement, privacy, feedback, about, logout, sign-out,
 * login through the avatar and the title dialog. onResume refreshes login state.
 * setUserVisibleHint, replayed by onViewCreated once views are bound, reloads the star count,
 * refreshes login and title, and may show the dialog. The isViewCreated flag keeps that path away
 * from unbound views.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.base.network.NetParams;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.drawable.ImageLoader;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.utils.SharedPrefUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.AppUrls;
import unnamed.MoreStepCheckTitleDialog;
import unnamed.MoreStepCongratulationDialog;
import unnamed.MoreStepPresenter;
import unnamed.UserAccount;

public class MoreStepMineFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_mine_nikename)
    TextView mTvMineNickname;

    @BindView(R.id.tv_mine_signout)
    TextView mTvMineSignout;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_sport_title)
    TextView mTvSportTitle;

    /**
     * Set once the view is created and checked by setUserVisibleHint; nothing in this class resets
     * it.
     */
    boolean isViewCreated = false;

    /**
     * Stays 0 until the page is first visible with its view bound, so the title starts at the
     * lowest tier.
     */
    private int currentStar = 0;

    /**
     * Not saved, so the dialog shows at most once per fragment instance.
     */
    private boolean hasShowCongratulationDialog = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        updateTitleView();
        // Replays the current visibility hint, because a hint delivered before the view existed
        // was skipped by the isViewCreated check.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_more_step_mine;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            // Read on every visible moment, so a newly saved count shows on the next visit; with
            // nothing saved it is 0.
            currentStar = SharedPrefUtils.get("key_more_step_title_star_count", 0);
            refreshLoginStatus();
            updateTitleView();
            checkShowCongratulationDialog();
        }
    }

    private void checkShowCongratulationDialog() {
        if (hasShowCongratulationDialog) {
            return;
        }
        // Receives the count just loaded, e.g. 0 when none was saved; the flag set below stops
        // later visits from showing it again.
        MoreStepCongratulationDialog.show(getContext(), currentStar);
        hasShowCongratulationDialog = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginStatus();
    }

    private void refreshLoginStatus() {
        // Logged in shows the nickname, the sign-out entry and the loaded avatar. Logged out hides
        // sign-out and shows a tap-the-avatar-to-log-in prompt with the default avatar.
        if (isWxLogin()) {
            mTvMineNickname.setText(UserAccount.getNickname());
            mTvMineSignout.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), mIvAvatar, UserAccount.getAvatarUrl());
        } else {
            mTvMineSignout.setVisibility(View.GONE);
            mTvMineNickname.setText("点击头像登录");
            mIvAvatar.setImageResource(R.drawable.morestep_avatar);
        }
    }

    private boolean isWxLogin() {
        // Login is judged only by a non-empty token; a null or empty token counts as logged out.
        return !TextUtils.isEmpty(UserAccount.getToken());
    }

    @Override
    public void firstInit() {

    }

    @Override
    protected MoreStepPresenter getPresenter() {
        return null;
    }

    public void updateTitleView() {
        String sportTitle = "运动萌星";
        // Below 21 keeps the first title, 21 to 89 gives the second, and 90 and up gives the
        // third; e.g. 20 stays first and 21 moves to second.
        if (currentStar >= 21 && currentStar < 90) {
            sportTitle = "运动达人";
        } else if (currentStar >= 90) {
            sportTitle = "运动之星";
        }
        // The null check lets this public method run safely even when no view is bound.
        if (mTvSportTitle != null) {
            mTvSportTitle.setText(sportTitle);
        }
    }

    @OnClick({R.id.tv_mine_agreement, R.id.tv_mine_privacy, R.id.tv_mine_signout, R.id.tv_mine_feedback, R.id.tv_mine_aboutus, R.id.tv_mine_logout, R.id.iv_avatar, R.id.tv_check_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_agreement:
                String title = String.format("《%s用户协议》", getString(R.string.app_name));
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", title)
                        .withString("html", AppUrls.userProtocolUrl)
                        .navigation();
                break;
            case R.id.tv_mine_privacy:
                title = String.format("《%s隐私政策》", getString(R.string.app_name));
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", title)
                        .withString("html", AppUrls.privacyPolicyUrl)
                        .navigation();
                break;
            case R.id.tv_mine_feedback:
                String url = NetParams.getWebUrl("huyi_frontend_service/common?funid=11&appid=1");
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", url)
                        .navigation();
                break;
            case R.id.tv_mine_signout:
                // If logged in: log out, switch the views to the logged-out state and toast
                // success. Otherwise only a toast asking the user to log in first.
                if (isWxLogin()) {
                    UserAccount.logout();
                    refreshLoginStatus();
                    ToastUtils.showShort("注销账号成功");
                } else {
                    ToastUtils.showShort("请先登录帐号再操作");
                }
                break;
            case R.id.tv_mine_aboutus:
                ARouter.getInstance().build("/main/AboutusPage").navigation();
                break;
            case R.id.tv_mine_logout:
                SceneAdSdk.openLogoutPage(getActivity());
                break;
            case R.id.iv_avatar:
                // The avatar opens login only when logged out; a tap while logged in does nothing.
                if (!isWxLogin()) {
                    ARouter.getInstance().build("/account/login").navigation();
                }
                break;
            case R.id.tv_check_title:
                // Unlike the title dialog on the other mine page, this one receives no star count.
                MoreStepCheckTitleDialog.show(getContext());
                break;
            default:
                break;
        }
    }
}
