/*
 * Builds and sends POST requests whose parameters go out as one JSON body, and hands the outcome
 * to an IResponse on the main thread. build resolves the address, addParam collects fields into
 * the JSON object, and execute sends it through NetworkModule's shared client with a deviceId
 * header. OkHttp calls back on its own thread; every outcome, success or failure, is posted
 * through the main-thread Handler. Failure codes are "-1" when the server can't be reached, the
 * HTTP status for a non-2xx answer, the server's own code when it isn't 0, and "-2" when the
 * answer can't be read.
 */
package com.obraren.tool.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST of JSON parameters to the app's server. The server answers {@code {code, msg, data}}; code
 * 0 is success and {@code data} is handed to the callback as the callback's type argument.
 */
public class NetRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final JSONObject params = new JSONObject();

    private NetRequest(String url) {
        this.url = url;
    }

    /** A request to a full URL, or to a path under the server's host. */
    public static NetRequest build(String url) {
        // The "http" prefix test also matches "https" addresses; anything else, such as
        // "user/info", is appended to the server host by UrlCodec.
        return new NetRequest(url.startsWith("http") ? url : UrlCodec.buildUrl(url));
    }

    public NetRequest addParam(String key, Object value) {
        // A repeated key replaces the earlier value, so the last addParam for a key wins.
        params.put(key, value);
        return this;
    }

    public <T> void execute(final IResponse<T> callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("deviceId", NetworkModule.deviceId())
                .post(RequestBody.create(JSON_TYPE, params.toJSONString()))
                .build();
        NetworkModule.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, "-1", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here for both the error branch and
                // the parse below.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // For a non-2xx answer the status becomes the code, e.g. a 404 gives "404",
                    // and the raw body becomes the message.
                    fail(callback, String.valueOf(response.code()), body);
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(body);
                    // fastjson's getIntValue reads a missing "code" as 0, so an answer without a
                    // code counts as success.
                    if (json.getIntValue("code") != 0) {
                        fail(callback, json.getString("code"), json.getString("msg"));
                        return;
                    }
                    // data is written back to JSON text and parsed again so that it can be read as
                    // the type found by dataType.
                    final T data = JSON.parseObject(JSON.toJSONString(json.get("data")), dataType(callback));
                    MAIN.post(() -> callback.onSuccess(data));
                } catch (RuntimeException e) {
                    // Any runtime failure while reading the answer, including a parse error, ends
                    // as code "-2" with the exception's message.
                    fail(callback, "-2", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void fail(IResponse<?> callback, String code, String msg) {
        MAIN.post(() -> callback.onFailure(code, msg));
    }

    /** The type argument the callback's class gives IResponse. */
    private static Type dataType(IResponse<?> callback) {
        // Walks from the callback's class up its superclasses; an anonymous new IResponse<Foo>()
        // {} declares IResponse<Foo> directly, so this returns Foo.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        // A lambda or raw implementation declares no type argument, so data is parsed as a plain
        // Object.
        return Object.class;
    }
}
