/*
 * Shows a modal alert listing the sport-title rules from SportTitles.ALL, with one button whose
 * null listener just closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** What each sport title takes. */
public final class MoreStepCheckTitleDialog {
    private MoreStepCheckTitleDialog() { }

    public static void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("称号说明")
                .setMessage(SportTitles.ALL)
                .setPositiveButton("知道了", null)
                .show();
    }
}
