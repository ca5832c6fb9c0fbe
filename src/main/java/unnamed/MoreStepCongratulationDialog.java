package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Congratulates the user on the sport title their star count gives. */
public final class MoreStepCongratulationDialog {
    private MoreStepCongratulationDialog() { }

    public static void show(Context context, int star) {
        new AlertDialog.Builder(context)
                .setTitle("恭喜你")
                .setMessage("获得称号「" + SportTitles.of(star) + "」")
                .setPositiveButton("知道了", null)
                .show();
    }
}
