/*
 * Opens web pages through SceneAdSdk.launch by building a JSON string of the form
 * {"type":"webview","param":{...}}. The param object carries the full-screen flag, the title, the
 * page URL and the title-bar flag. The three methods differ only in which of these they fix,
 * whether the URL is encoded with UrlCodec, and whether withHead is sent.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.UrlCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewLauncher {

    private static final String IS_FULL_SCREEN_KEY = "isFullScreen";

    private static final String TITLE_KEY = "title";

    private static final String HTML_URL_KEY = "htmlUrl";

    private static final String SHOW_TITLE_KEY = "showTitle";

    private static final String TYPE_KEY = "type";
    private static final String WEBVIEW_TYPE = "webview";

    private static final String PARAM_KEY = "param";

    private static final String WITH_HEAD_KEY = "withHead";

    /**
     * Passes the URL unencoded and adds withHead false, which the other two methods never send.
     */
    public static void openWebView(Context context, String htmlUrl, boolean isFullScreen, boolean showTitle, String titleText) {
        try {
            JSONObject param = new JSONObject();
            param.put(IS_FULL_SCREEN_KEY, isFullScreen);
            param.put(TITLE_KEY, titleText);
            param.put(HTML_URL_KEY, htmlUrl);
            param.put(SHOW_TITLE_KEY, showTitle);
            param.put(WITH_HEAD_KEY, false);

            JSONObject request = new JSONObject();
            request.put(TYPE_KEY, WEBVIEW_TYPE);
            request.put(PARAM_KEY, param);

            SceneAdSdk.launch(context, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openEncodedWebView(Context context, String htmlUrl, boolean isFullScreen, String titleText) {
        try {
            JSONObject param = new JSONObject();
            param.put(IS_FULL_SCREEN_KEY, isFullScreen);
            param.put(TITLE_KEY, titleText);
            // The URL is encoded with UrlCodec before it goes into the JSON, and the title bar is
            // always hidden.
            param.put(HTML_URL_KEY, UrlCodec.encode(htmlUrl));
            param.put(SHOW_TITLE_KEY, false);

            JSONObject request = new JSONObject();
            request.put(TYPE_KEY, WEBVIEW_TYPE);
            request.put(PARAM_KEY, param);

            SceneAdSdk.launch(context, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes full screen on, an empty title and a hidden title bar, with the URL encoded as in
     * openEncodedWebView.
     */
    public static void openFullScreenWebView(Context context, String htmlUrl) {
        try {
            JSONObject param = new JSONObject();
            param.put(IS_FULL_SCREEN_KEY, true);
            param.put(TITLE_KEY, "");
            param.put(HTML_URL_KEY, UrlCodec.encode(htmlUrl));
            param.put(SHOW_TITLE_KEY, false);

            JSONObject request = new JSONObject();
            request.put(TYPE_KEY, WEBVIEW_TYPE);
            request.put(PARAM_KEY, param);

            SceneAdSdk.launch(context, request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
