/*
 * Finds the name of the current process by matching its pid in the ActivityManager's list of
 * running processes.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** The name of the process this code runs in. */
public final class ProcessUtils {
    private ProcessUtils() { }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, or no list, the lookup falls through to null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        // null when no listed process has this pid, so callers must handle a missing name.
        return null;
    }
}
