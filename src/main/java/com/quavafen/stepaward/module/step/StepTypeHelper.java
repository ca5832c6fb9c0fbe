/*
 * Stores whether the step and calorie counts are enabled as two booleans in SpUtils, one key each;
 * each setter writes its own key and applies it at once.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.utils.SpUtils;

/** Which counts the step service shows: steps, calories. */
public final class StepTypeHelper {
    /**
     * The two counts use separate keys, so turning one off leaves the other as it was.
     */
    private static final String KEY_STEP = "step_type_step_enabled";
    private static final String KEY_CALORIE = "step_type_calorie_enabled";

    private StepTypeHelper() { }

    public static void setStepEnabled(Context context, boolean enabled) {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putBoolean(KEY_STEP, enabled);
        sp.apply();
    }

    public static void setCalorieEnabled(Context context, boolean enabled) {
        SpUtils sp = SpUtils.getInstance(context);
        sp.putBoolean(KEY_CALORIE, enabled);
        sp.apply();
    }
}
