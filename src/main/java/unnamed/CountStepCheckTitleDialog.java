package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** The user's sport title for their star count, and what each title takes. */
public final class CountStepCheckTitleDialog {
    private CountStepCheckTitleDialog() { }

    public static void show(Context context, int star) {
        new AlertDialog.Builder(context)
                .setTitle("当前称号：" + SportTitles.of(star))
                .setMessage(SportTitles.ALL)
                .setPositiveButton("知道了", null)
                .show();
    }
}
