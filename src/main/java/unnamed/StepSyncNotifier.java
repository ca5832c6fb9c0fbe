package unnamed;

import com.obraren.tool.utils.ContextUtils;

/** Reports the start of the step counter. */
public final class StepSyncNotifier {
    private StepSyncNotifier() { }

    public static void notifyInit(boolean started, boolean supported) {
        ContextUtils.logI("StepSyncNotifier", "step counter started: " + started + ", sensor: " + supported);
    }
}
