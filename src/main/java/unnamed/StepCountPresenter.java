/*
 * Fetches a base step count and uploads signed step counts through StepApi, reporting results to a
 * StepListener. fetchCount retries on failure through retryOrNotify: one first attempt plus up to
 * five retries, after which onFetchFailed runs and the counter resets to 1. uploadStepCount first
 * fetches a key, builds a payload from the count and that key, encrypts it with PayloadCrypto and
 * submits the result. A successful submit saves the returned today's steps, refreshes the widgets
 * and sends a web page message, while every upload failure is ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.utils.PayloadCrypto;
import com.zensaza.app.CipherUtils;
import com.zensaza.toolwidgets.utils.StepWidgetManager;
import com.zensaza.toolwidgets.utils.WidgetDataStore;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

public class StepCountPresenter implements ComponentLifecycle {
    /**
     * The attempt number within the current fetch sequence, starting at 1; failures count it up to
     * 6, for example 1 to 2 on the first retry.
     */
    private int retryCount;
    private final StepListener callback;

    @Override
    public void pause() {
    }

    @Override
    public void resume() { }

    public StepCountPresenter(Context context, StepListener callback) {
        retryCount = 1;
        this.callback = callback;
    }

    /**
     * 向服务端提交签名后的数据
     */
    private void submitSignedSteps(String signedData) {
        StepApi.submit(signedData, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    WidgetDataStore.saveTodaySteps(response.getInteger(CipherUtils.decrypt("")));
                    StepWidgetManager.refreshWidgets(CommonApp.getInstance().getContext());
                    SceneAdSdk.notifyWebPageMessage(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // 忽略失败结果
            }
        });
    }

    /**
     * 重试或通知耗尽回调
     */
    private void retryOrNotify() {
        if (retryCount < 6) {
            retryCount++;
            fetchCount();
        } else if (callback != null) {
            retryCount = 1;
            callback.onFetchFailed();
        }
    }

    public void fetchCount() {
        StepApi.fetchStepCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A success resets the counter, so the next fetch sequence gets its full set of
                // retries.
                retryCount = 1;
                callback.onBaseStepsChanged(count);
            }

            @Override
            public void onFailure(String code, String message) {
                retryOrNotify();
            }
        });
    }

    public void uploadStepCount(final int count) {
        StepApi.fetchKey(new IResponse<String>() {
            @Override
            public void onSuccess(String apiKey) {
                // An empty or null key ends the upload without submitting anything.
                if (!TextUtils.isEmpty(apiKey)) {
                    try {
                        PayloadCrypto crypto = PayloadCrypto.getInstance();
                        String payload = count + CipherUtils.decrypt("") + apiKey;
                        String signed = crypto.encrypt(payload, CipherUtils.decrypt(""));
                        submitSignedSteps(signed);
                    } catch (Exception e) {
                        // Encryption failures are only logged, and nothing is submitted.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // 忽略
            }
        });
    }

    @Override
    public void destroy() { }
}
