package com.quavafen.stepaward.business.event;

/** Asks the main screen to switch to a tab (0: the first one). */
public class WithdrawTabEvent {
    public final int tab;

    public WithdrawTabEvent(int tab) {
        this.tab = tab;
    }
}
