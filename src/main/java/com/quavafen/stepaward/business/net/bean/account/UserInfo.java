/*
 * A plain data holder for the user's account, filled and read only through getters and setters;
 * one nested type holds a title for each "me" page entrance.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The user's account as the server's "my info" answer gives it: coins, sign-ins and the texts of the "me" page. */
public class UserInfo {
    /**
     * The coin balance as an int; zero by default.
     */
    private int coin;
    /**
     * The number of sign-ins, held as an int and zero by default.
     */
    private int signCount;
    /**
     * False by default, so an answer without this field leaves the invite-code button off.
     */
    private boolean showInvitedCodeButton;
    private String popUpTitle;
    private String popUpContent;
    /**
     * The text shown when a withdrawal fails; null until set.
     */
    private String withdrawFailureContent;
    /**
     * Null when the answer has no list, so callers have to tell a missing list from an empty one.
     */
    private List<MyViewConfig> myViewConfigList;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public List<MyViewConfig> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfig> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    /** One activity entrance of the "me" page. */
    public static class MyViewConfig {
        /**
         * The entrance's title is its only field.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
