/*
 * Loads interactive ads and sends tracking pings through one shared instance. loadAd asks
 * ServiceRequest for a path and parses one field of the reply into an HdAdBean with fastjson. It
 * then calls the listener's onSuccess with an HdAdData that wraps the bean and listener, or onFail
 * with a message; both callbacks are posted through ThreadUtils.runOnMainThread. sendPing queues a
 * GET on RequestQueueManager and only logs how it ends.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.RequestQueueManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 互动广告接口服务客户端
 */
public class HudongAdLoader {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile HudongAdLoader instance = null;
    private static final String TAG = CipherUtils.decrypt("");

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static HudongAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (HudongAdLoader.class) {
                if (instance == null) {
                    instance = new HudongAdLoader(context);
                }
            }
        }
        return instance;
    }

    private final ServiceRequest requester;
    private Context appContext;

    private HudongAdLoader(Context ctx) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to a short-lived context.
        appContext = ctx.getApplicationContext();
        requester = new ServiceRequest(appContext);
    }


    /**
     * The message is logged even when the listener is null; a null listener gets no callback.
     */
    private void notifyFailure(final AdRequestListener listener, String msg) {
        LogUtils.logi(null, msg);
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    public void loadAd(String adPath, final AdRequestListener listener) {
        requester.requestWithPath(adPath, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final HdAdBean bean = JSON.parseObject(response.optString(CipherUtils.decrypt("")), HdAdBean.class);
                // A reply that yields no bean is reported as a failure.
                if (bean == null) {
                    notifyFailure(listener, CipherUtils.decrypt(""));
                    return;
                }
                // An ad without a jump protocol is also treated as a failure.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFailure(listener, CipherUtils.decrypt(""));
                    return;
                }

                // With a null listener, a good response is dropped without notice.
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The HdAdData is built inside the main-thread task, wrapping both the
                            // bean and the listener.
                            HdAdData data = new HdAdData(bean, listener);
                            listener.onSuccess(data);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors are passed on only by their message, which can be null.
                notifyFailure(listener, error.getMessage());
            }
        });
    }

    /**
     * 向指定地址发送 GET 请求并记录结果
     *
     * @param url 请求地址
     */
    public void sendPing(String url) {
        // An empty or null URL is ignored and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestQueueManager queue = RequestQueueManager.getInstance(appContext);
        // An empty JSONObject is sent as the request body; the reply is only logged.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") +
                                error.getMessage());
                    }
                });

        queue.addRequest(request);
    }
}
