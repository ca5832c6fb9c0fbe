/*
 * Rewrites a JSON Authorization header on each OkHttp call and logs the exchange when ContentLog
 * reports debug mode. intercept parses the header, drops the deviceId key when a signatureD key is
 * present, and sends either the rebuilt request or the untouched one down the chain. It logs the
 * original request before proceeding, then logs request and response together once the response
 * arrives. Both log methods mask the Authorization value and read bodies through the two readers.
 * The response reader works on a clone of the buffered source, so the caller can still consume the
 * body.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.obraren.content.ContentLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求日志拦截器，并移除Authorization中的设备id
 *
 */
public final class AuthLoggingInterceptor implements Interceptor {

    /**
     * Tag shared by every line this interceptor logs, both the debug dumps and the logged
     * exceptions.
     */
    private static final String TAG = "NetRequest_OkHttp";

    /**
     * 读取response的内容
     *
     * @param body HttpBody
     * @return 内容
     */
    private String readResponseBody(@Nullable ResponseBody body) {
        if (null == body) {
            return "";
        }
        // Asking the source for Long.MAX_VALUE bytes buffers the body until it is exhausted; if
        // the read throws, only the part already buffered is logged.
        BufferedSource source = body.source();
        long responseSize = body.contentLength();
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
        }
        // This buffer is the one the caller reads later, so readString runs on a clone; reading it
        // directly would drain the body and hand the app an empty response.
        Buffer buffer = source.getBuffer();
        MediaType type = body.contentType();

        Charset charset = null;
        if (null != type) {
            charset = type.charset(StandardCharsets.UTF_8);
        }

        // Only a known-empty body reports 0; an unknown length of -1 still falls through and is
        // read.
        if (responseSize == 0) {
            return "";
        }

        if (null == charset) {
            charset = StandardCharsets.UTF_8;
        }

        return buffer.clone().readString(charset);
    }

    /**
     * 打印response中的重要信息，用于打印log日志使用
     */
    private void logResponse(Request request, Response response) {
        // Outside debug mode nothing is buffered or read, so bodies are touched only when logging
        // is on.
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        // 不输出鉴权信息
        String header = request.header("Authorization") == null ? null : "******";
        String method = request.method();
        String requestBody = readRequestBody(request.body());
        // This call buffers the whole response in memory before intercept returns, even for large
        // or streamed bodies.
        String responseBody = readResponseBody(response.body());
        ContentLog.d(TAG,
                " \n" +
                        "============================\n" +
                        "     请求结果\n" +
                        "     Method:" + method + "\n" +
                        " RequestUrl:" + url + "\n" +
                        "     Hearer:" + header + "\n" +
                        "RequestData:" + requestBody + "\n" +
                        "   Response:" + responseBody + "\n" +
                        "============================");
    }

    /**
     * 打印request中重要的信息，用于打印log日志使用
     *
     * @param request request请求
     */
    private void logRequest(Request request) {
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        // 不输出鉴权信息
        String header = request.header("Authorization") == null ? null : "******";
        String method = request.method();
        String body = readRequestBody(request.body());
        ContentLog.d(TAG,
                " \n" +
                        "============================\n" +
                        "     发起请求\n" +
                        "     Method:" + method + "\n" +
                        " RequestUrl:" + url + "\n" +
                        "     Hearer:" + header + "\n" +
                        "RequestData:" + body + "\n" +
                        "============================");
    }

    /**
     * Serializes the body into a fresh Buffer through writeTo and decodes it, using UTF-8 when the
     * content type names no charset. A null body gives an empty string. If writeTo throws, the
     * error is logged and whatever bytes were already written are returned.
     */
    private String readRequestBody(@Nullable RequestBody body) {
        if (null == body) {
            return "";
        }
        Buffer requestBuffer = new Buffer();
        Charset charset = null;
        try {
            body.writeTo(requestBuffer);
        } catch (IOException e) {
            ContentLog.e(TAG, e);
        }
        MediaType type = body.contentType();
        if (null != type) {
            charset = type.charset(StandardCharsets.UTF_8);
        }
        return requestBuffer.readString((null == charset) ? StandardCharsets.UTF_8 : charset);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = null;
        Headers headers = request.headers();
        // Headers.get returns the last value when the header repeats, and null when it is absent.
        String auth = headers.get("Authorization");

        try {
            // A missing or empty header parses as {}, which has no signatureD key, so the request
            // passes unchanged. A header that is not a JSON object throws JSONException; it is
            // logged, newRequest stays null and the original request is sent.
            JSONObject authObj = new JSONObject(auth == null || auth.isEmpty() ? "{}" : auth);

            // Only headers carrying signatureD are rewritten. remove does nothing when deviceId is
            // absent, but the header is still rebuilt from the parsed object.
            if (authObj.has("signatureD")) {
                // 移除设备id
                authObj.remove("deviceId");

                // set replaces every existing Authorization value with the single rewritten
                // string.
                Headers newHeaders = headers.newBuilder()
                        .set("Authorization", authObj.toString())
                        .build();
                newRequest = request.newBuilder()
                        .headers(newHeaders)
                        .build();
            }

        } catch (JSONException e) {
            ContentLog.e(TAG, e);
        }

        Request realRequest = (null == newRequest) ? request : newRequest;

        // The original request is logged, and its Authorization value is masked, so the deviceId
        // removal does not show in the dump.
        logRequest(request);

        // Only realRequest goes over the network. An IOException from proceed propagates and skips
        // the response log.
        Response response = chain.proceed(realRequest);

        logResponse(request, response);

        return response;
    }
}
