package com.quavafen.stepaward.module.main.dialog;

/** What a dialog tells its opener: the user confirmed, and the dialog went away (cancelled or not). */
public interface DialogCallback {
    void onDismiss(boolean cancelled);

    void onConfirm();
}
