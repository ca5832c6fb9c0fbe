package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * Shows the coins just gained ("+n") over the page; a tap closes it, and then the page's coin view
 * takes the new balance through the callback.
 */
public class CoinIncreaseDialog extends Dialog {
    private final String increase;

    /** Runs once the dialog is gone. */
    public interface OnFinishListener {
        void onFinish();
    }

    public CoinIncreaseDialog(Context context, String increase, View coinView, OnFinishListener listener) {
        super(context);
        this.increase = increase;
        setOnDismissListener(d -> listener.onFinish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coin_increase);
        TextView text = findViewById(R.id.tv_coin_increase);
        text.setText("+" + increase);
        text.setOnClickListener(v -> dismiss());
    }
}
