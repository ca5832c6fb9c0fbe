/*
 * A plain data holder for the guide-withdraw block, filled and read through getters and setters
 * with no logic of its own.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** The guide-withdraw block: its test group, the seconds left before it can be withdrawn, its amount and texts. */
public class JbbWithdrawAbInfo {
    private String group;
    /**
     * A count in seconds, not milliseconds; zero by default.
     */
    private long countDownSecs;
    /**
     * A separate flag: nothing here derives it from the countdown, so a countdown of 0 does not by
     * itself mean withdrawing is allowed.
     */
    private boolean canWithdraw;
    /**
     * A float, so an amount such as 0.3 is held only approximately; format it before showing it.
     */
    private float money;
    private String content;
    private String buttonText;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
