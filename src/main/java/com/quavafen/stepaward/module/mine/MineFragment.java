/*
 * Builds the "mine" tab screen: the coin balance and its cash value, a list of withdrawal amounts,
 * a guided-withdraw panel with an optional countdown, a scrolling notice for a failed withdrawal,
 * a banner ad and an interstitial ad that is shown based on a counter. MinePresenter loads user
 * info and withdraw config and calls back into updateUserInfo and updateWithdrawConfig, which fill
 * the views located in initView. Loading starts from onResume and from setUserVisibleHint once the
 * view exists. The withdrawal countdown runs on a java.util.Timer whose ticks are posted to the UI
 * thread, and it is cancelled in onDestroy. Withdraw state and tab switches are broadcast through
 * EventBus.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawTabEvent;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.UrlCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlertDialogHelper;
import unnamed.CoinIncreaseDialog;
import unnamed.MinePresenter;
import unnamed.RouteHelper;
import unnamed.SettingsStore;
import unnamed.StatsTracker;
import unnamed.UrlConstants;
import unnamed.WebViewLauncher;

public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {
    /**
     * Compared with JbbWithdrawAbInfo.getGroup(). GROUP_A decides whether the countdown toast is
     * skipped, and GROUP_B decides whether the group title and content views are shown.
     */
    public static final String GROUP_A = CipherUtils.decrypt("");
    public static final String GROUP_B = CipherUtils.decrypt("");
    private TextView tvNewUserSignTips;
    private ImageView ivRedPackage, ivGoldPigAward;
    private FrameLayout flAdContainer;
    private ProgressBar progressBarGuideWithdraw;
    private UserInfo userInfo;
    /**
     * view是否已经被创建出来 true 已经创建  false 未创建
     */
    boolean isViewCreated = false;
    private TickerView tvCoin;
    private TextView tvTransferMoney, tvGoSign, tvEnterInviteCode;
    private SettingsStore mCacheModel;                  // 插屏广告计数的数据存储model
    private AdWorkerParams params;                      // 广告参数类
    private AdWorker mAdWorker;                         // 广告类对象
    private RelativeLayout interstitialContainer;       // 我的页面插屏控件

    private RelativeLayout rlNewUserWithdrawTips, rlGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawContent, tvGuideWithdrawProgressContent, tvGuideWithdrawBtnContent,
            tvGuideWithdrawTitle, tvGuideWithdrawTitleGroup, tvGuideWithdrawContentGroup;

    private LinearLayout llRedPackageBox, llWithdrawComplaint;
    private ActivityEntranceConfigView activityEntranceConfigView;
    private WithdrawConfig mWithdrawConfig;
    private LinearLayout llProgressGuideWithdraw;
    private Timer mWithdrawTimer;
    /**
     * Holds BASE_TIME plus the remaining countdown in milliseconds. It is lowered by 1000 on each
     * tick, and the countdown ends once it is no longer above BASE_TIME.
     */
    private long mCountDownMillis;
    private TextView tvGuideWithdrawBtnCountDown;
    private MarqueeTextView tvMarquee;
    private LinearLayout llWithdrawContent;
    private View mStatusBar;
    private JindouFloatView jindouFloatView;
    LottieAnimationView guideFinger;

    /**
     * Offset added to every countdown value before it is formatted. Only the difference
     * mCountDownMillis minus BASE_TIME is treated as time left.
     */
    private static final long BASE_TIME = 57600000L;

    /**
     * Last coin balance shown. updateUserInfo compares it with the new balance to decide whether
     * the coin-increase dialog appears.
     */
    private int oldCoin = 0;

    /**
     * True until the first user info arrives. The first balance is then shown directly and stored
     * without a coin-increase dialog.
     */
    private boolean isFirstLoadData = true;

    @Override
    protected int getContentViewId() {
        // This is the only place isViewCreated becomes true. setUserVisibleHint will not load data
        // or ads until it is set.
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(getContext(), this);
    }


    @Override
    public void firstInit() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners(view);
        // Re-applies the current visibility hint now that views and listeners exist, so a fragment
        // that is already visible loads its data and ads.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onDestroy() {
        isViewCreated = false;
        // Cancels the countdown timer so its background thread stops posting ticks after the
        // fragment is gone.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    private void initListeners(View view) {
        tvGoSign.setOnClickListener(v -> {
            // The button text picks the route. When it equals the new-user sign string, ARouter is
            // used with an extra parameter; otherwise RouteHelper handles the navigation.
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(CipherUtils.decrypt(""))
                        .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                        .navigation();
            } else {
                RouteHelper.navigate(getContext(), CipherUtils.decrypt(""));
            }
            StatsTracker.trackClick(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            // This entry uses the same test on tvGoSign's text, not on its own text, so both
            // entries always lead to the same destination.
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(CipherUtils.decrypt(""))
                        .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                        .navigation();
            } else {
                RouteHelper.navigate(getContext(), CipherUtils.decrypt(""));

            }
            StatsTracker.trackClick(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 设置按钮
         */
        view.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt("")).navigation();
            StatsTracker.trackClick(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 提现明细
         */
        view.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt("")).navigation();
            StatsTracker.trackClick(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         *问号
         */
        view.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), UrlCodec.encode(UrlConstants.productUrlType3))
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.ll_withdraw_complaint).setOnClickListener(v -> {
            // The dialog needs the popup title and content from the loaded user info. Before the
            // first updateUserInfo, a tap only gets tracked.
            if (userInfo != null) {
                new AlertDialogHelper.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setContent(userInfo.getPopUpContent())
                        .create()
                        .show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llGuideWithdrawBtn.setOnClickListener(v -> {
            StatsTracker.trackProgress(CipherUtils.decrypt(""), GuideRewardUtils.getProgressCount());
            // A missing config or AB info makes the tap do nothing except click tracking. This
            // happens when updateWithdrawConfig stored null.
            if (mWithdrawConfig == null || mWithdrawConfig.getJbbWithdrawAb() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            JbbWithdrawAbInfo withdrawAbInfo = mWithdrawConfig.getJbbWithdrawAb();
            // A running countdown means the user cannot withdraw yet. A toast appears only for a
            // non-empty group other than GROUP_A, and WithdrawTabEvent(0) is posted in every case.
            // Only when the countdown is zero and withdrawing is allowed does the web page open
            // with the money value appended.
            if (withdrawAbInfo.getCountDownSecs() != 0) {
                if (!GROUP_A.equals(withdrawAbInfo.getGroup()) && !TextUtils.isEmpty(withdrawAbInfo.getGroup())) {
                    Toast.makeText(getContext(), CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new WithdrawTabEvent(0));
            } else if (withdrawAbInfo.isCanWithdraw()) {
                WebViewLauncher.openEncodedWebView(getContext(),
                        CipherUtils.decrypt("") + withdrawAbInfo.getMoney(),
                        true,
                        CipherUtils.decrypt(""));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (mPresenter != null) {
            // Both requests are fired together, and their results arrive separately through
            // updateUserInfo and updateWithdrawConfig. Nothing happens before the presenter
            // exists.
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is requested on every resume as well as on visibility changes, so one return to the
        // tab can trigger two loads.
        requestData();
        onResumeView();
    }

    /**
     * fragment 可见性变化时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Both conditions are needed because the hint can change before the view exists. Any other
        // case, including becoming hidden, pauses the marquee.
        if (isVisibleToUser && isViewCreated) {
            //如果是对用户可见的，就加载数据
            //加载数据具体操作
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();
        }
    }

    /**
     * 插屏广告的调取
     * 按用户的当前记数，显示插屏广告
     */
    private void handleMyViewInterstitial() {
        // The store is created lazily on first use and then reused for the counter and launch
        // count.
        if (mCacheModel == null) {
            mCacheModel = new SettingsStore(getContext());      // 获取数据model
        }

        boolean switchState = mCacheModel.isPushEnabled();
        Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt("") + switchState);
        if (switchState) {      // 开关状态为打开，则计数，广告显示
            // 获取 计数器 值的情况
            if (mCacheModel.getCounter() <= 0) {
                Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(interstitialContainer);
                SceneAdRequest sceneAdRequest = new SceneAdRequest(CipherUtils.decrypt(""));
                AdWorker worker = new AdWorker(getActivity(), sceneAdRequest, params);
                worker.load();
                // The listener is attached after load() starts. The ad is shown on the current
                // activity once loading finishes.
                worker.setAdListener(new SimpleAdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (worker != null) {
                            worker.show(getActivity());
                        }
                    }
                });
            } else {
                int cntAdd = mCacheModel.getCounter();
                int cntLaunch = mCacheModel.getLaunchCount();
                // A launch count of zero turns the periodic ad off. This return also skips the
                // counter increment below.
                if (cntLaunch == 0) return; // 0按关闭处理
                Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt("") + cntAdd + CipherUtils.decrypt("") + cntLaunch);
                // Example: with a launch count of 3, counters 3, 6 and 9 show the ad, while 4 and
                // 5 do not.
                if ((cntAdd % cntLaunch) == 0 && cntAdd > 0) {   // 启动次数达到了配置的次数，调取广告
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(interstitialContainer);
                    SceneAdRequest sceneAdRequest = new SceneAdRequest(CipherUtils.decrypt(""));
                    AdWorker worker = new AdWorker(getActivity(), sceneAdRequest, params);
                    worker.load();
                    worker.setAdListener(new SimpleAdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (worker != null) {
                                worker.show(getActivity());
                            }
                        }
                    });
                }
            }
        } // end of switchState == true
        // Reached whenever the method does not return early, even with the switch off, so the
        // counter keeps advancing on each visible entry.
        mCacheModel.incrementCounter();

    }

    /**
     * view可见的时候才加载数据
     */
    private boolean isVisibleToUser;


    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    private void onResumeView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // Both guards are needed: tvCoin is null before initView, and a null result means there is
        // nothing to show.
        if (tvCoin == null || userInfo == null) {
            return;
        }

        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // Example: oldCoin 500 and a new balance of 800 while visible open the dialog with "300".
        // tvCoin is set to 800 only in the dialog's callback, but oldCoin becomes 800 at once.
        // While the fragment is hidden, neither the text nor oldCoin changes, so the gain is shown
        // on a later visible update.
        if (isVisibleToUser && !isFirstLoadData && userInfo.getCoin() > oldCoin) {
            new CoinIncreaseDialog(getContext(), "" + (userInfo.getCoin() - oldCoin), tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText("" + userInfo.getCoin());
                }
            }).show();

            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }

        // Applies the first balance regardless of visibility and sets the baseline for later
        // comparisons.
        if (isFirstLoadData) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + userInfo.getCoin());
        }

        this.userInfo = userInfo;
        // The cash value is the coin count divided by 10000. For example, 25000 coins give 2.5
        // before formatting.
        float coinMoney = userInfo.getCoin() * 1f / 10000;
        tvTransferMoney.setText(CipherUtils.decrypt("") + String.format(CipherUtils.decrypt(""), coinMoney) + CipherUtils.decrypt(""));

        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }

        // The complaint row is hidden first and shown only when a failure message exists. The
        // marquee scrolls only in that case.
        llWithdrawComplaint.setVisibility(View.GONE);
        String failMsg = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(failMsg)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(failMsg);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    private void loadAd() {
        // The params and the worker are created once and reused. Each call only starts a new load
        // into the same container.
        if (params == null) {
            params = new AdWorkerParams();
            params.setBannerContainer(flAdContainer);
        }
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(CipherUtils.decrypt(""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // Removes old children from the end backwards before showing, so repeated
                    // loads do not stack ads in the container.
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; --i) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdClicked() {

                }
            });
        }
        mAdWorker.load();
    }

    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);

        interstitialContainer = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBar = view.findViewById(R.id.bar_status_bar);
        // Pads the status-bar placeholder to the device's status bar height.
        StatusBarUtils.setStatusBarHeight(getContext(), mStatusBar);
        // A failed font lookup is caught, and the coin ticker keeps its default typeface.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置spannable的一些属性 (text and colour are hidden strings: empty ones take no span)
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(CipherUtils.decrypt(""));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(CipherUtils.decrypt("")));
            // The span covers the characters at indexes 6 and 7. A shorter text makes setSpan
            // throw, and an unparsable colour makes parseColor throw. Both are caught, leaving the
            // view with its layout text.
            builder.setSpan(redSpan, 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNewUserSignTips.setText(builder);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        // An empty or missing list leaves any previously built items in place.
        if (withdrawList == null || withdrawList.size() == 0)
            return;

        if (llWithdrawContent == null || rlNewUserWithdrawTips == null) return;
        // Clears old items so each config refresh rebuilds the row instead of adding to it.
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            // Copies the loop index into an effectively final local so the click lambda can read
            // it.
            int j = i;
            WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            if (i == 0) {
                // Removes the margins of the first item only, so the row starts flush and later
                // items keep their spacing.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }

            item.findViewById(R.id.iv_subscript).setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(v -> {
                // A flagged item for a user with fewer than 2 signs shows the new-user tip, unless
                // that item is already selected. Any other tap hides the tip.
                if (bean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                    if (!v.isSelected())
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                } else {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                }
                // Deselects every item before selecting the tapped one, so at most one item is
                // selected.
                for (int k = 0; k < llWithdrawContent.getChildCount(); k++) {
                    llWithdrawContent.getChildAt(k).setSelected(false);
                }

                v.setSelected(true);

                if (userInfo != null) {
                    // A flagged item for a user with fewer than 2 signs never starts a withdrawal.
                    // Otherwise the balance is compared with the item's coin cost. For example,
                    // 3000 coins against a cost of 5000 opens the balance-not-enough dialog.
                    if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                        if (userInfo.getCoin() >= withdrawList.get(j).getCoin()) {
                            WebViewLauncher.openEncodedWebView(getContext(),
                                    CipherUtils.decrypt("") + bean.getMoney(),
                                    true,
                                    CipherUtils.decrypt(""));
                        } else {
                            balanceNotEnough(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), CipherUtils.decrypt(""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            TextView tvWithdrawMoney = item.findViewById(R.id.tv_withdraw_money);
            tvWithdrawMoney.setText(bean.getMoney() + "");
            TextView tvPaidCoin = item.findViewById(R.id.tv_paid_coin);
            tvPaidCoin.setText(bean.getCoin() + CipherUtils.decrypt(""));
            llWithdrawContent.addView(item);
        }
    }

    @Override
    public void updateWithdrawConfig(WithdrawConfig config) {
        // Runs on the UI thread because the presenter callback may not. The config is stored
        // before the null check, so a null result also clears mWithdrawConfig for the button
        // listener.
        runInUIThread(() -> {
            mWithdrawConfig = config;
            if (config == null || llWithdrawContent == null) return;
            // The guided panel is built before the amount list. This order matters only for the
            // views each step changes.
            initJbbWithdrawAb(config);
            initWithdrawLayout(config);
        });
    }


    @Override
    public void withdrawFail(String reason, String detail) {
        new AlertDialogHelper.Builder(getContext())
                .setTitle(reason)
                .setContent(detail)
                .create()
                .show();
    }

    @Override
    public void withdrawExceedLimit(float exceedCount, int tommorowCount, int allCount) {
        String exceedMoneyText;
        String dialogStr;
        if (tommorowCount > 0) {
            exceedMoneyText = CipherUtils.decrypt("") + exceedCount + CipherUtils.decrypt("");
            dialogStr = CipherUtils.decrypt("");
        } else {
            exceedMoneyText = CipherUtils.decrypt("");
            dialogStr = CipherUtils.decrypt("");
        }
        // The dialog gets the count used so far and the total. For example, a total of 5 with 2
        // tomorrow gives 3.
        WithdrawExceedDialog dialog = new WithdrawExceedDialog(getContext(), exceedMoneyText, dialogStr, allCount - tommorowCount, allCount, CipherUtils.decrypt(""), null);
        dialog.show();
    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void balanceNotEnough(String title, String msg) {
        CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(CipherUtils.decrypt(""), (shownDialog) -> {
                    // Dismisses the dialog, then posts WithdrawTabEvent(0) and tracks the click.
                    shownDialog.dismiss();
                    EventBus.getDefault().post(new WithdrawTabEvent(0));
                    StatsTracker.trackClick(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                })
                .create();
        dialog.show();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }


    @Override
    public void showError() {
        ToastUtils.showToast(getContext(), CipherUtils.decrypt(""));
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showFloatJinDouView() {
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

    private void initJbbWithdrawAb(WithdrawConfig config) {
        // Stops any finger animation first, so a refresh that no longer allows withdrawing does
        // not leave it playing.
        stopAnim();
        if (rlGuideWithdraw == null) return;
        if (config != null && config.getJbbWithdrawAb() != null) {
            rlGuideWithdraw.setVisibility(View.VISIBLE);
            if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null || tvGuideWithdrawContent == null ||
                    tvGuideWithdrawProgressContent == null || llProgressGuideWithdraw == null || tvGuideWithdrawTitleGroup == null ||
                    tvGuideWithdrawContentGroup == null) {
                return;
            }
            // Every optional text and the progress row are hidden before the branches below turn
            // on only the ones that apply.
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            tvGuideWithdrawTitle.setVisibility(View.GONE);
            tvGuideWithdrawContent.setVisibility(View.GONE);
            tvGuideWithdrawProgressContent.setVisibility(View.GONE);
            llProgressGuideWithdraw.setVisibility(View.GONE);
            tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
            tvGuideWithdrawContentGroup.setVisibility(View.GONE);
            JbbWithdrawAbInfo ab = config.getJbbWithdrawAb();
            // A negative money value is clamped to 0 before it is used in the fallback content.
            float money = ab.getMoney() > 0 ? ab.getMoney() : 0;
            String group = ab.getGroup();
            if (GROUP_B.equals(group)) {
                tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
                tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
                // Server content is preferred. Only when it is empty is the formatted money text
                // used.
                tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(ab.getContent()) ? String.format(CipherUtils.decrypt(""), money) : ab.getContent());
            }

            tvGuideWithdrawBtnContent.setText(ab.getButtonText());
            JbbWithdrawAbInfo withdrawAbInfo = config.getJbbWithdrawAb();
            // Three states: no countdown and allowed posts WithdrawStateEvent(1, config) and plays
            // the animation; no countdown and not allowed fills the bar, dims the button and posts
            // state 2; a running countdown posts state 1 and starts the timer.
            if (withdrawAbInfo.getCountDownSecs() == 0) {
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                if (withdrawAbInfo.isCanWithdraw()) {
                    playAnim();
                    EventBus.getDefault().post(new WithdrawStateEvent(1, config));
                } else {
                    progressBarGuideWithdraw.setProgress(100);
                    llGuideWithdrawBtn.setAlpha(0.5f);
                    tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                    EventBus.getDefault().post(new WithdrawStateEvent(2));
                }
            } else {
                StatsTracker.trackProgress(CipherUtils.decrypt(""), GuideRewardUtils.getProgressCount());
                EventBus.getDefault().post(new WithdrawStateEvent(1, config));
                tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
                startWithdrawCountDown(withdrawAbInfo.getCountDownSecs());
            }
        } else {
            // Without AB info the panel is hidden and state 2 is posted, so listeners see the same
            // state as a disallowed withdrawal.
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawStateEvent(2));
        }
    }

    private void playAnim() {
        if (guideFinger == null) {
            return;
        }
        guideFinger.setVisibility(View.VISIBLE);
        // Setting and playing the animation is posted to the view's queue, so it runs after the
        // view has been made visible.
        guideFinger.post(() -> {
            guideFinger.setAnimation(CipherUtils.decrypt(""));
            guideFinger.playAnimation();
        });
    }

    private void stopAnim() {
        if (guideFinger != null) {
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }

    private void startWithdrawCountDown(long countDownSecs) {
        // Cancels any earlier timer so a repeated config refresh never leaves two timers changing
        // mCountDownMillis.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }

        // 倒计时毫秒数加上基准时间偏移
        mCountDownMillis = BASE_TIME + countDownSecs * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat(CipherUtils.decrypt(""));
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date = new Date(mCountDownMillis);
        mWithdrawTimer = new Timer();
        // The first tick runs at once with the full time left, then one tick runs every 1000 ms.
        // Each tick is moved to the UI thread, where the fields are read and changed.
        mWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInUIThread(() -> updateCountDownText(date, formatter));
            }
        }, 0, 1000);
    }

    /**
     * 刷新顶部TIPS的Text
     *
     * @param date      date
     * @param formatter formatter
     */
    private void updateCountDownText(Date date, SimpleDateFormat formatter) {
        // Ticks already queued on the UI thread can still run after the timer is cancelled. This
        // check makes them do nothing.
        if (mWithdrawTimer == null) return;
        // A single Date object is reused for every tick and reset to the current value before
        // formatting.
        date.setTime(mCountDownMillis);
        final String text = formatter.format(date);
        if (mCountDownMillis - BASE_TIME <= 0) {
            // At zero, the data is reloaded so the panel is rebuilt from fresh config, and the
            // timer is stopped. Navigation follows only when AB test 75 matches the expected
            // value, compared without regard to case.
            requestData();
            if (mWithdrawTimer != null) {
                mWithdrawTimer.cancel();
                mWithdrawTimer = null;
            }

            if (CommonABTestManager.getTestValue(75).equalsIgnoreCase(CipherUtils.decrypt(""))) {
                ARouter.getInstance()
                        .build(CipherUtils.decrypt(""))
                        .navigation();
            }
        } else {
            if (tvGuideWithdrawBtnCountDown != null) {
                tvGuideWithdrawBtnCountDown.setText(text);
            }
            // The decrement comes after the text is set, so the tick that reaches BASE_TIME ends
            // the countdown instead of showing a value.
            mCountDownMillis -= 1000;
        }
    }

}
