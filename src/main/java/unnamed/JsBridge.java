/*
 * Routes page messages from a WebView to a JsBridgeHandler. handleAction reads an action field and
 * chooses among message display, URL opening, closing, or a permission request whose result either
 * reaches the handler or calls back into the page. handleOfferList turns a JSON array into
 * OfferItem objects for the handler. Every key and action name comes from CipherUtils.decrypt.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.adcore.web.u3fd;
import com.obraren.sceneadsdk.base.common.u16a0;
import com.obraren.sceneadsdk.base.common.ud92;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * js桥接
 */
public class JsBridge extends ud92 implements JsBridgeTarget {

    /**
     * Cleared by destroy(); the permission callbacks test it for null before use.
     */
    private JsBridgeHandler handler;

    public JsBridge(Context context, WebView webView, u16a0 jsBridgeCallback) {
        super(context, webView, jsBridgeCallback);
        // Passes this bridge in, so the handler holds a reference back to it.
        handler = new JsBridgeHandler(context, this);
    }

    @Override
    public void destroy() {
        // Released before the base class tears down; nulling it makes later permission results
        // skip their handler calls.
        if (handler != null) {
            handler.release();
            handler = null;
        }
        super.destroy();
    }

    public void handleAction(final JSONObject jsonObject) {
        LogUtils.logd(com.zensaza.app.CipherUtils.decrypt(""), com.zensaza.app.CipherUtils.decrypt(""));
        if (jsonObject == null) {
            return;
        }
        String action = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
        if (action == null) {
            return;
        }
        if (action.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            String message = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(message)) {
                handler.showMessage(message);
            }
        } else if (action.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            final String jsonStr = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(jsonStr)) {
                // The lambda receives the grant result and whether a rationale should be shown.
                PermissionRequestActivity.び(mContext, new String[]{com.zensaza.app.CipherUtils.decrypt("")}, (granted, isShowRationale) -> runWithPermissionSingle(jsonStr, granted, isShowRationale));
            }
        } else if (action.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            final String eventName = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
            final String eventData = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
            // Both name and data must be non-empty, otherwise no permission is requested.
            if (!TextUtils.isEmpty(eventData) && !TextUtils.isEmpty(eventName)) {
                PermissionRequestActivity.び(mContext, new String[]{com.zensaza.app.CipherUtils.decrypt("")}, (granted, isShowRationale) -> runWithPermission(eventName, eventData, granted, isShowRationale));
            }
        } else if (action.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            String urlString = jsonObject.optString(com.zensaza.app.CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(urlString)) {
                handler.openUrl(urlString);
            }
        } else if (action.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            handler.close();
        }
    }

    public void handleOfferList(JSONObject jsonObject) {
        LogUtils.logd(com.zensaza.app.CipherUtils.decrypt(""), com.zensaza.app.CipherUtils.decrypt(""));
        if (jsonObject == null) {
            return;
        }
        // A missing or non-array field ends the call without touching the handler.
        JSONArray offerListJson = jsonObject.optJSONArray(com.zensaza.app.CipherUtils.decrypt(""));
        if (offerListJson == null) {
            return;
        }
        List<OfferItem> offerItemList = new ArrayList<>(offerListJson.length());
        for (int i = 0; i < offerListJson.length(); i++) {
            // Non-object entries are skipped and missing fields become empty strings; an empty
            // array still reaches loadOfferList as an empty list.
            JSONObject obj = offerListJson.optJSONObject(i);
            if (obj != null) {
                OfferItem offerItem = new OfferItem();
                offerItem.setOfferId(obj.optString(com.zensaza.app.CipherUtils.decrypt("")));
                offerItem.setOfferName(obj.optString(com.zensaza.app.CipherUtils.decrypt("")));
                offerItem.setOfferUrl(obj.optString(com.zensaza.app.CipherUtils.decrypt("")));
                offerItemList.add(offerItem);
            }
        }
        handler.loadOfferList(offerItemList);
    }

    /**
     * On grant the event goes to the handler; on refusal the page is called with one of two
     * messages, chosen by isShowRationale.
     */
    private void runWithPermission(String eventName, String eventData, Boolean allGranted, Boolean isShowRationale) {
        if (allGranted) {
            if (handler != null) {
                handler.sendEvent(eventName, eventData);
            }
        } else {
            this.callHandler(com.zensaza.app.CipherUtils.decrypt(isShowRationale.booleanValue() ? "" : ""));
        }
    }

    /**
     * Same flow as runWithPermission, but on grant the raw JSON string goes to requestOffer.
     */
    private void runWithPermissionSingle(String data, Boolean allGranted, Boolean isShowRationale) {
        if (allGranted) {
            if (handler != null) {
                handler.requestOffer(data);
            }
        } else {
            this.callHandler(com.zensaza.app.CipherUtils.decrypt(isShowRationale.booleanValue() ? "" : ""));
        }
    }

    @Override
    public void callHandler(Object... args) {
        // args[0], when present, must be a String, since it is cast for logging.
        LogUtils.logd(com.zensaza.app.CipherUtils.decrypt(""),
                args.length == 0 ? com.zensaza.app.CipherUtils.decrypt("") : (String) args[0]);
        // The stored view must be a DWebView; when the reference yields null, the call is dropped.
        DWebView webView = (DWebView) this.webViewReference.get();
        if (webView == null) {
            return;
        }
        u3fd.ᣤ(webView, u3fd.ڨ(com.zensaza.app.CipherUtils.decrypt(""), args));
    }
}
