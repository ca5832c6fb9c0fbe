/*
 * Keeps, in one process-wide instance, the exit-dialog settings the server returns for this user.
 * pullAb fetches them asynchronously and stores them when the answer arrives on the main thread.
 * Until a request succeeds the getters report the retain offer as off and its settings as null; a
 * failed request leaves any earlier value in place.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.LogUtils2;

import unnamed.ApiPaths;

/** The A/B test results the server gives this user (the exit dialog's retain offer). */
public final class AbManager {
    private static final AbManager INSTANCE = new AbManager();

    private ExitDialogConfigBean exitDialogConfig;

    private AbManager() { }

    public static AbManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for this user's results. */
    public void pullAb() {
        // The anonymous subclass names ExitDialogConfigBean as its type argument, which is how
        // NetRequest knows what to parse the data as.
        NetRequest.build(ApiPaths.AbTestPaths.PULL_BACK_AB).execute(new IResponse<ExitDialogConfigBean>() {
            @Override
            public void onSuccess(ExitDialogConfigBean data) {
                // Runs on the main thread and replaces any earlier result.
                exitDialogConfig = data;
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the error is only logged, and the previous settings, or none, stay in
                // effect.
                LogUtils2.logError("AbManager", code + " " + msg);
            }
        });
    }

    public boolean isRetainActivityEnabled() {
        // false until a request has succeeded.
        return exitDialogConfig != null && exitDialogConfig.isRetainActivities();
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainActivitiesConfig() {
        // null until a request has succeeded.
        return exitDialogConfig == null ? null : exitDialogConfig.getRetainActivitiesConfig();
    }
}
