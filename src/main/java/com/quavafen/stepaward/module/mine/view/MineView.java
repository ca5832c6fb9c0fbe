/*
 * The presenter calls these methods on the page to push account and withdraw-config data, report
 * failed withdrawals, network errors and a short balance, end a refresh or load-more, and switch
 * to the error, empty or floating coin view.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The "me" page, as its presenter reports to it. */
public interface MineView {
    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig config);

    void withdrawFail(String reason, String detail);

    void withdrawExceedLimit(float exceedCount, int tommorowCount, int allCount);

    void commonNetworkFail(String msg);

    void balanceNotEnough(String title, String msg);

    void finishRefresh();

    void finishLoadMore();

    void showError();

    void showEmpty();

    void showFloatJinDouView();
}
