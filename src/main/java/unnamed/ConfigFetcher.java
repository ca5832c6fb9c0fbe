/*
 * Fetches configuration data with a GET request and passes the parsed result to a caller's
 * callback. One lazily created instance keeps the application context. fetchConfig appends a fixed
 * path to the base URL and lets NetRequest run the request. It then converts the JSON reply into
 * ConfigData with fastjson, or passes the error message, through NetResults.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetResults;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.ResultCallback;

import org.json.JSONObject;

public class ConfigFetcher {

    private final Context appContext;
    private static final String configKey = CipherUtils.decrypt("");
    private static volatile ConfigFetcher instance;

    private ConfigFetcher(Context context) {
        // The application context is kept instead of the given one so the long-lived singleton
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is used, and
     * later calls ignore theirs.
     */
    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }

            }
        }
        return instance;
    }

    public void fetchConfig(ResultCallback<ConfigData> callback) {
        String baseUrl = NetUrls.baseUrl();
        String url = baseUrl + configKey;
        NetRequest.requestBuilder(appContext)
                .url(url)
                .onSuccess(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The org.json reply is turned back into text because fastjson parses from
                        // a string into ConfigData fields.
                        ConfigData data = JSON.parseObject(response.toString(), ConfigData.class);
                        NetResults.deliverSuccess(callback, data);
                    }
                }).onError(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetResults.deliverError(callback, error.getMessage());
                    }
                }).setMethod(Request.Method.GET)
                .build().request();
    }

}
