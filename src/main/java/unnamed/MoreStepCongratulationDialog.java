package unnamed;

import android.content.Context;

/** The same congratulation as the other "me" page's: on the sport title the star count gives. */
public final class MoreStepCongratulationDialog {
    private MoreStepCongratulationDialog() { }

    public static void show(Context context, int star) {
        CountStepCongratulationDialog.show(context, star);
    }
}
