package com.quavafen.stepaward.business.event;

/** Asks for the app's permissions, with the coins granting them earns. */
public class RequestAutoPermissionEvent {
    public int coin;

    public RequestAutoPermissionEvent(int coin) {
        this.coin = coin;
    }
}
