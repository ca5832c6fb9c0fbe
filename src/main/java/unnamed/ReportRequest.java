/*
 * Sends report POST requests to the host built by NetUrlUtils under this request's function name.
 * Each method builds its URL from a path, fills a JSON body and posts it: requestUserAgent sends
 * the device's web and HTTP user agents to caller-supplied callbacks, while reportStatus and
 * reportEvent send an app status or an event with a note and only log the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReportRequest extends BaseRequest {

    public ReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }

    @Override
    protected String getUrl(String path) {
        return NetUrlUtils.buildUrl(NetUrlUtils.getHost(), getFunName(), path);
    }

    /**
     * 上报 User-Agent
     *
     * @param response      成功回调
     * @param error         失败回调
     */
    public void requestUserAgent(Response.Listener<JSONObject> response, Response.ErrorListener error) {
        // Any exception while building the body or sending is caught and printed; the caller's
        // error listener is not called for it.
        String url = getUrl(CipherUtils.decrypt(""));

        try {
            JSONObject requestObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();

            // Each user agent is URL-encoded and added only when non-empty, so with both missing
            // an empty JSON object is still posted.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                requestObject.put(CipherUtils.decrypt(""), URLEncoder.encode(userAgentWeb));
            }

            if (!TextUtils.isEmpty(userAgentHttp)) {
                requestObject.put(CipherUtils.decrypt(""), URLEncoder.encode(userAgentHttp));
            }

            ((NetRequest) NetRequest.builder(mContext)
                    .url(url)
                    .json(requestObject)
                    .success(response)
                    .fail(error)
                    .method(Request.Method.POST)
                    .build())
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报应用运行状态
     */
    public void reportStatus(int appStatus) {
        // As in the other reports, a failure while building the body is printed and the request is
        // not sent.
        String url = getUrl(CipherUtils.decrypt(""));

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put(CipherUtils.decrypt(""), appStatus);

            // Goes through the inherited requestBuilder rather than NetRequest.builder, with
            // callbacks that only write debug logs.
            requestBuilder()

                    .url(url)
                    .json(requestObject)
                    .success(response -> LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("")))
                    .fail(error -> LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + error.getMessage()))
                    .method(Request.Method.POST)
                    .create()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报运行事件
     */
    public void reportEvent(int event, String note) {
        String url = getUrl(CipherUtils.decrypt(""));

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put(CipherUtils.decrypt(""), event);
            // note is put as given; a null note makes JSONObject drop that key from the body.
            requestObject.put(CipherUtils.decrypt(""), note);

            requestBuilder()

                    .url(url)
                    .json(requestObject)
                    .success(response -> LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + event + CipherUtils.decrypt("") + note + CipherUtils.decrypt("")))
                    .fail(error -> LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + error.getMessage()))
                    .method(Request.Method.POST)
                    .create()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
