/*
 * Sends signed JSON requests through a lazily built shared OkHttp client and delivers results to
 * Volley-style listeners on the UI thread. requestJson builds a header object from
 * NetParamsHelper, adds a timestamp and a signature, and sends it serialized as a single header.
 * When params are given, they are wrapped in an outer object, encoded and posted; without params
 * the request is a GET. The asynchronous callback decodes the body, treats code 0 as success, and
 * turns other codes, a missing body or any parsing exception into VolleyError subclasses for the
 * error listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.NetParamsHelper;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

    /**
     * Tag shared by every log line in this class; it is protected so that subclasses can log under
     * it.
     */
    protected static final String logTag = CipherUtils.decrypt("");

    private static OkHttpClient httpClient;

    /**
     * Called only inside runnables posted to the UI thread. It prints the method, URL, params
     * (empty when null), header JSON and error message, and only when logging is enabled.
     */
    private static void logFailure(@NonNull final Call call, final String header, final JSONObject params, final Exception error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            LogUtils.logv(logTag, CipherUtils.decrypt(""));

            final Request request = call.request();

            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.method());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.url());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + (params == null ? "" : params.toString()));
            LogUtils.logv(logTag, CipherUtils.decrypt("") + header);
            LogUtils.logv(logTag, CipherUtils.decrypt("") + error.getMessage());
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
        }
    }

    /**
     * Same layout as logFailure, but the last detail line is the whole response JSON; it is used
     * for both code-0 and non-zero responses.
     */
    private static void logResponse(@NonNull final Call call, final String header, final JSONObject params, final JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            LogUtils.logv(logTag, CipherUtils.decrypt(""));

            final Request request = call.request();

            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.method());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.url());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + (params == null ? "" : params.toString()));
            LogUtils.logv(logTag, CipherUtils.decrypt("") + header);
            LogUtils.logv(logTag, CipherUtils.decrypt("") + response);
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
        }
    }

    /**
     * Built on first use with a 30 s connect timeout, a metrics event listener factory and retry
     * on connection failure. Read and write timeouts keep OkHttp's defaults.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(MetricsEventListener.createFactory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }

    public static void requestJson(Context context, String url, final JSONObject params,
                                   final Response.Listener<JSONObject> successListener,
                                   final Response.ErrorListener errorListener) {
        JSONObject headerParams = NetParamsHelper.getHeaderParams(context);
        try {
            // The timestamp is added before signing so that the signature covers it. The signature
            // itself is put in afterwards, so it is not part of the signed input.
            headerParams.put(CipherUtils.decrypt(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(headerParams);
            headerParams.put(CipherUtils.decrypt(""), sign);
        } catch (JSONException e) {
        }
        // If a JSONException occurs above, the header is sent with only the fields that were added
        // before the failure.
        final String header = headerParams.toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the value, which plain add would
        // reject with an IllegalArgumentException.
        headersBuilder.addUnsafeNonAscii(CipherUtils.decrypt(""), header);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headersBuilder.build());

        // With null params no body is set, and Request.Builder then defaults to GET.
        if (params != null) {
            JSONObject postBody = new JSONObject();

            try {
                // The params are nested under one key of a new outer object, not merged into it.
                postBody.put(CipherUtils.decrypt(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String data = EncodeUtils.encode(postBody.toString());
            requestBuilder.post(RequestBody.create(MediaType.parse(CipherUtils.decrypt("")), data));
        }

        Request request = requestBuilder.build();
        // enqueue returns at once. The callbacks run on OkHttp's dispatcher threads, which is why
        // every listener call below is posted to the UI thread.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException error) {
                // With a null errorListener, a failure is neither delivered nor logged, because
                // logging happens inside the posted runnable.
                if (errorListener != null) {
                    MainThreadHelper.runOnUiThread(() -> {
                        logFailure(call, header, params, error);
                        errorListener.onErrorResponse(new VolleyError(error.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    final ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body, which is then decoded and parsed. Text
                        // that is not JSON throws JSONException, which the catch below handles.
                        final JSONObject responseJson = new JSONObject(EncodeUtils.decode(responseBody.string()));
                        // optInt returns 0 when the key is missing or not numeric, so a response
                        // without a code field counts as success.
                        final int code = responseJson.optInt(CipherUtils.decrypt(""));

                        if (code == 0) {
                            // 成功
                            if (successListener != null) {
                                MainThreadHelper.runOnUiThread(() -> {
                                    logResponse(call, header, params, responseJson);
                                    // optJSONObject returns null when the field is missing or not
                                    // an object, so the success listener may receive null.
                                    successListener.onResponse(responseJson.optJSONObject(CipherUtils.decrypt("")));
                                });
                            }
                        } else {
                            // 失败
                            String responseMsg = responseJson.optString(CipherUtils.decrypt(""));
                            // The server error carries the response code and its message text;
                            // optString yields an empty string when the message is missing.
                            QuavafenServerError serverError = new QuavafenServerError();
                            serverError.setErrorCode(code);
                            serverError.setMessage(responseMsg);

                            if (errorListener != null) {
                                MainThreadHelper.runOnUiThread(() -> {
                                    logResponse(call, header, params, responseJson);
                                    errorListener.onErrorResponse(serverError);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. Its stack trace is copied in so the error points
                        // to this spot.
                        NullPointerException nullPointer = new NullPointerException(CipherUtils.decrypt(""));
                        VolleyError volleyError = new ParseError(nullPointer);
                        volleyError.setStackTrace(nullPointer.getStackTrace());

                        if (errorListener != null) {
                            MainThreadHelper.runOnUiThread(() -> {
                                logFailure(call, header, params, nullPointer);
                                errorListener.onErrorResponse(volleyError);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }

                    VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        MainThreadHelper.runOnUiThread(() -> {
                            logFailure(call, header, params, e);
                            errorListener.onErrorResponse(volleyError);
                        });
                    }
                }
            }
        });
    }
}
