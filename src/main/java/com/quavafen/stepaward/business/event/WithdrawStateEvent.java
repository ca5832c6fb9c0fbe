package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The guide-withdraw state of the "me" page (1: open, with its config; 2: closed or used up). */
public class WithdrawStateEvent {
    public final int state;
    public final WithdrawConfig config;

    public WithdrawStateEvent(int state, WithdrawConfig config) {
        this.state = state;
        this.config = config;
    }

    public WithdrawStateEvent(int state) {
        this(state, null);
    }
}
