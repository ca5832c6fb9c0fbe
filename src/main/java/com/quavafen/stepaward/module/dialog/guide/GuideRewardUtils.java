package com.quavafen.stepaward.module.dialog.guide;

/** The guide-reward progress: how many guide steps the user has gone through. */
public final class GuideRewardUtils {
    private static int sProgressCount;

    private GuideRewardUtils() { }

    public static int getProgressCount() {
        return sProgressCount;
    }
}
