/*
 * Sends one request to the extra-reward endpoint with amount, steps and source as parameters. A
 * success answer is not read and a failure is only logged with its code and message, so the caller
 * gets no result back.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.utils.LogUtils2;

import unnamed.ApiPaths;

/** Reports to the server a step reward the user earned by watching a video; the server credits it. */
public class RewardReporter {

    /**
     * The activity argument is not kept.
     */
    public RewardReporter(Activity activity) {
    }

    public void report(int amount, int steps, String source) {
        NetRequest.build(ApiPaths.UserStepPaths.EXTRA_REWARD)
                .addParam("amount", amount)
                .addParam("steps", steps)
                .addParam("source", source)
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failures go only to the error log under the RewardReporter tag.
                        LogUtils2.logError("RewardReporter", code + " " + msg);
                    }
                });
    }
}
