/*
 * Builds requests through BaseRequest's builder that send an empty JSON object to a URL made from
 * a decrypted prefix plus a caller-given path, with the caller's success and error listeners.
 * getFunName supplies a decrypted name to the base class.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.BaseRequest;

import org.json.JSONObject;

public class ServiceRequest extends BaseRequest {

    protected ServiceRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }

    protected void requestWithPath(String path,
                                   Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        // getUrl receives the decrypted prefix joined directly with path. The params object stays
        // empty, so only the URL changes from one call to the next.
        String completeUrl = getUrl(CipherUtils.decrypt("") + path);
        JSONObject params = new JSONObject();
        requestBuilder().url(completeUrl).jsonParams(params).listener(successListener).errorListener(failListener).method(0).build().request();
    }
}
