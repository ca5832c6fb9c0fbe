package com.quavafen.stepaward.business.ab;

import android.content.Context;

import com.quavafen.stepaward.base.utils.CommonApp;

/** The A/B test values kept on this device, by test id; "" for a test with no value yet. */
public final class CommonABTestManager {
    private static final String PREFS = "common_ab_test";

    private CommonABTestManager() { }

    public static String getTestValue(int testId) {
        return CommonApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(String.valueOf(testId), "");
    }
}
