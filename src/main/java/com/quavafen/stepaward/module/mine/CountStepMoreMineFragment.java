/*
 * Shows a "mine" page with login state (nickname and avatar), a sport title chosen from a stored
 * star count, a message push switch saved in shared preferences, and entries for web pages, about,
 * login and account logout. Two paths drive updates. onResume refreshes login state.
 * setUserVisibleHint, which onViewCreated replays once the view exists, reloads the star count,
 * refreshes the views and may show the congratulation dialog. isViewCreated gates that second path
 * so views are touched only after binding. Clicks on the nine listed ids all reach onViewClicked,
 * which switches on the view id.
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
import com.quavafen.base.network.NetParams;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.drawable.ImageLoader;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.utils.SharedPrefUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppUrls;
import unnamed.AccountNetModel;
import unnamed.CountStepCheckTitleDialog;
import unnamed.CountStepCongratulationDialog;
import unnamed.SimplePresenter;
import unnamed.UserAccount;

public class CountStepMoreMineFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.tv_login_btn)
    TextView loginBtnTv;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_sign_out)
    TextView mTvSignOut;

    @BindView(R.id.view_sign_out_divide_line)
    View mDivideLine2;

    @BindView(R.id.tv_message_push)
    TextView mTvMessagePush;

    /**
     * Set in onViewCreated and cleared in onDestroy; setUserVisibleHint does nothing while it is
     * false.
     */
    boolean isViewCreated = false;

    private AccountNetModel mAccountNetModel;

    /**
     * Stays 0 until the page is first visible with its view created; onViewCreated checks that
     * for a page shown first.
     */
    private int currentStar = 0;
    /**
     * Mirror of the saved push switch, loaded by initMessagePushBtn and flipped by each tap before
     * it is saved again.
     */
    private boolean mIsMessagePushOn;

    /**
     * A per-instance flag that is not saved, so a new fragment instance can show the dialog again.
     */
    private boolean hasShowCongratulationDialog = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Runs before any star count is loaded, so it shows the lowest title until
        // setUserVisibleHint reads the saved count.
        updateTitleView();
        initMessagePushBtn();
        // A visibility hint that arrives before the view exists is skipped by the isViewCreated
        // check. Replaying the current hint here applies it once the views are bound.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginStatus();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_countstepmore_mine;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            // With no saved count, the default of 0 gives the lowest title and is what gets passed
            // to both dialogs.
            currentStar = SharedPrefUtils.get("key_pocket_step_title_star_count", 0);
            refreshLoginStatus();
            updateTitleView();
            checkShowCongratulationDialog();
        }
    }

    private void refreshLoginStatus() {
        // A non-empty token counts as logged in. A null or empty token shows the login button and
        // default avatar and hides the sign-out row and its divider.
        if (!TextUtils.isEmpty(UserAccount.getToken())) {
            tvNickName.setText(UserAccount.getNickname());
            tvNickName.setVisibility(View.VISIBLE);
            loginBtnTv.setVisibility(View.GONE);
            ImageLoader.load(getContext(), ivAvatar, UserAccount.getAvatarUrl());
            mTvSignOut.setVisibility(View.VISIBLE);
            mDivideLine2.setVisibility(View.VISIBLE);
        } else {
            tvNickName.setText("立即登录");
            tvNickName.setVisibility(View.GONE);
            loginBtnTv.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.morestep_avatar);
            mTvSignOut.setVisibility(View.GONE);
            mDivideLine2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        isViewCreated = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void firstInit() {
        mAccountNetModel = new AccountNetModel(getContext());
    }

    @Override
    protected SimplePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.tv_about_us, R.id.tv_check_title, R.id.tv_feedback, R.id.tv_login_btn,
            R.id.tv_logout, R.id.tv_message_push, R.id.tv_policy_privacy, R.id.tv_sign_out, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_protocol:
                // Wraps the app name in title brackets, e.g. an app named "X" yields "《X用户协议》".
                String title = String.format("《%s用户协议》", getString(R.string.app_name));
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", title)
                        .withString("html", AppUrls.userProtocolUrl)
                        .navigation();
                break;
            case R.id.tv_policy_privacy:
                title = String.format("《%s隐私政策》", getString(R.string.app_name));
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", title)
                        .withString("html", AppUrls.privacyPolicyUrl)
                        .navigation();
                break;
            case R.id.tv_feedback:
                // NetParams resolves the relative path to a full web URL before it is handed to
                // the web page route.
                String url = NetParams.getWebUrl("huyi_frontend_service/common?funid=11&appid=1");
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", url)
                        .navigation();
                break;
            case R.id.tv_about_us:
                ARouter.getInstance().build("/main/AboutusPage").navigation();
                break;
            case R.id.tv_check_title:
                CountStepCheckTitleDialog.show(getContext(), currentStar);
                break;
            case R.id.tv_login_btn:
                // The button is hidden once logged in, but the click still checks the token, so a
                // logged-in user is never sent to login.
                if (TextUtils.isEmpty(UserAccount.getToken())) {
                    ARouter.getInstance().build("/account/login").navigation();
                }
                break;
            case R.id.tv_logout:
                SceneAdSdk.openLogoutPage(getActivity());
                break;
            case R.id.tv_message_push:
                // Flip, redraw, then persist, so the icon and the saved value stay in step;
                // initMessagePushBtn reads the same key.
                mIsMessagePushOn = !mIsMessagePushOn;
                setMessagePushBtnStatus();
                SharedPrefUtils.put("key_review_page_message_push_btn_status", mIsMessagePushOn);
                break;
            case R.id.tv_sign_out:
                // Clears the account, then refreshLoginStatus switches the views to the logged-out
                // layout.
                UserAccount.logout();
                refreshLoginStatus();
                break;
        }
    }

    private void updateTitleView() {
        String sportTitle = "运动萌星";
        // Three tiers by star count: below 21 keeps the first title, 21 to 89 gives the second,
        // and 90 and above gives the third. For example, 50 gives the second, 90 the third, and a
        // negative count the first.
        if (currentStar >= 21 && currentStar < 90) {
            sportTitle = "运动达人";
        } else if (currentStar >= 90) {
            sportTitle = "运动之星";
        }
        // The null check lets this run safely even when no view is bound.
        if (mTvTitle != null) {
            mTvTitle.setText(sportTitle);
        }
    }

    private void initMessagePushBtn() {
        mIsMessagePushOn = SharedPrefUtils.get("key_review_page_message_push_btn_status", false);
        setMessagePushBtnStatus();
    }

    private void setMessagePushBtnStatus() {
        int rightDrawableRes = mIsMessagePushOn ? R.mipmap.icon_switch_btn_on : R.mipmap.icon_switch_btn_off;
        // Only the end drawable is set (the right side in left-to-right layouts); start, top and
        // bottom are cleared to 0.
        mTvMessagePush.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDrawableRes, 0);
    }

    private void checkShowCongratulationDialog() {
        // Shows at most once per instance, on the first visible moment with the view created,
        // using the star count just read.
        if (hasShowCongratulationDialog) {
            return;
        }
        CountStepCongratulationDialog.show(getContext(), currentStar);
        hasShowCongratulationDialog = true;
    }
}
