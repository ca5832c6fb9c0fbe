/*
 * Fetches today's user step count once per load() call and passes it to the StepNetCallback. A
 * network failure and a null count both reach the same failure method.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;

/** Loads the user's step count of today from the server for a page. */
public class StepDataLoader {
    private final StepNetCallback callback;

    public StepDataLoader(Context context, StepNetCallback callback) {
        this.callback = callback;
    }

    public void load() {
        NetRequest.build(ApiPaths.IosStepPaths.GET_USER_STEP).execute(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer steps) {
                // A null body counts as a failure, so onStepNumFromNet always gets a real int and
                // never an unboxing NullPointerException.
                if (steps == null) {
                    callback.onStepNumFromNetFail();
                } else {
                    callback.onStepNumFromNet(steps);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onStepNumFromNetFail();
            }
        });
    }
}
