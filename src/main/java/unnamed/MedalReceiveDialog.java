/*
 * Builds the medal dialog's layout in code when it is created: a vertical, centered column with
 * the icon, a text naming the step count, and a button that closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tells the user they got the medal of a step tier, with its icon. */
public class MedalReceiveDialog extends Dialog {
    private final int iconRes;
    private final int steps;

    public MedalReceiveDialog(Context context, int iconRes, int steps) {
        super(context);
        this.iconRes = iconRes;
        this.steps = steps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 density-independent pixels converted to pixels, e.g. 48 at density 2.0; the cast
        // truncates fractions.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        root.addView(icon);
        TextView text = new TextView(getContext());
        // The step count passed in is shown as is inside the medal text.
        text.setText("恭喜获得「" + steps + "步」勋章");
        root.addView(text);
        Button ok = new Button(getContext());
        ok.setText("收下");
        // The only action closes the dialog.
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
    }
}
