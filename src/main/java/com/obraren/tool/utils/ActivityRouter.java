package com.obraren.tool.utils;

import android.app.Activity;
import android.content.Intent;

import com.obraren.tool.bucket.BucketInitializer;

import java.util.List;

/** Sends the user to the app's home screen. */
public final class ActivityRouter {
    private ActivityRouter() { }

    /** Opens the home activity of the start-up options in place of an activity the list doesn't exclude. */
    public static void redirectHome(Activity activity, List<Class<?>> excluded) {
        Class<?> home = BucketInitializer.getConfig().getActivityClass();
        if (home == null || (excluded != null && excluded.contains(activity.getClass()))) {
            return;
        }
        activity.startActivity(new Intent(activity, home).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
