/*
 * A title-less dialog that fills its layout from the values given to the constructor and closes
 * when its button is tapped. The times withdrawn and the allowed total are shown together as one
 * fraction, and the optional listener runs after the dialog closes.
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** Tells the user a withdrawal is over today's limit: the amount over it, a message, and the times withdrawn of all allowed. */
public class WithdrawExceedDialog extends Dialog {
    private final String exceedMoneyText;
    private final String message;
    /**
     * The count texts are built from usedCount and allCount as they are, for example 3 and 3 give
     * "3/3"; no check is made that the first is not larger.
     */
    private final int usedCount;
    private final int allCount;
    private final String buttonText;
    private final OnConfirmListener listener;

    /** What the button does besides closing the dialog. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public WithdrawExceedDialog(Context context, String exceedMoneyText, String message, int usedCount, int allCount,
                                String buttonText, OnConfirmListener listener) {
        super(context);
        this.exceedMoneyText = exceedMoneyText;
        this.message = message;
        this.usedCount = usedCount;
        this.allCount = allCount;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window may already have
        // made its title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_exceed);
        ((TextView) findViewById(R.id.tv_exceed_money)).setText(exceedMoneyText);
        ((TextView) findViewById(R.id.tv_exceed_message)).setText(message);
        ((TextView) findViewById(R.id.tv_exceed_count)).setText(usedCount + "/" + allCount);
        TextView button = findViewById(R.id.tv_exceed_confirm);
        button.setText(buttonText);
        // The dialog is dismissed first, then the listener runs; a null listener leaves the tap
        // only closing the dialog.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
