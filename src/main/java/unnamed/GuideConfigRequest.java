/*
 * Fetches a guide configuration with a GET request and turns the JSON reply into an AdLoadParams.
 * requestConfig stores the caller's listener and builds the URL from a decrypted path. On success
 * it runs parseConfig and passes the result to the stored listener. Null replies are dropped and
 * errors are only logged, so the listener hears nothing in those cases. parseConfig fills flags
 * and timings, using defaults for missing keys, and then optionally a list of GuideDetailItem
 * entries.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class GuideConfigRequest extends BaseRequest {

    /**
     * Log tag built from InsideGuideService.TAG plus a decrypted suffix.
     */
    private static final String LOG_TAG = InsideGuideService.TAG + CipherUtils.decrypt("");

    /**
     * Listener from the latest requestConfig call; a newer call replaces it, so a reply to an
     * earlier request is delivered to the newer listener.
     */
    private Response.Listener<AdLoadParams> listener;

    GuideConfigRequest(Context context) {
        super(context);
    }

    @NonNull
    AdLoadParams parseConfig(@NonNull JSONObject jData) {
        LogUtils.logd(LOG_TAG, jData.toString());

        AdLoadParams adLoadParams = new AdLoadParams();
        // Missing keys take fixed defaults: disabled, duration 30, interval 3600, delay 5, and all
        // five options false. An empty object {} therefore yields a disabled config with those
        // timings.
        adLoadParams.enabled = jData.optBoolean(CipherUtils.decrypt(""), false);
        adLoadParams.durationSeconds = jData.optInt(CipherUtils.decrypt(""), 30);
        adLoadParams.intervalSeconds = jData.optInt(CipherUtils.decrypt(""), 3600);
        adLoadParams.delaySeconds = jData.optInt(CipherUtils.decrypt(""), 5);
        adLoadParams.firstOption = jData.optBoolean(CipherUtils.decrypt(""), false);
        adLoadParams.secondOption = jData.optBoolean(CipherUtils.decrypt(""), false);
        adLoadParams.thirdOption = jData.optBoolean(CipherUtils.decrypt(""), false);
        adLoadParams.fourthOption = jData.optBoolean(CipherUtils.decrypt(""), false);
        adLoadParams.fifthOption = jData.optBoolean(CipherUtils.decrypt(""), false);

        // An absent or JSON-null position entry, or an empty array, returns without touching
        // items, which keeps whatever value AdLoadParams starts with.
        if (jData.isNull(CipherUtils.decrypt(""))) {
            return adLoadParams;
        }
        JSONArray jPositions = jData.optJSONArray(CipherUtils.decrypt(""));
        if (jPositions == null || jPositions.length() == 0) {
            return adLoadParams;
        }

        ArrayList<GuideDetailItem> guideDetailItemList = new ArrayList<>(jPositions.length());
        for (int i = 0; i < jPositions.length(); ++i) {
            GuideDetailItem guideDetailItem = new GuideDetailItem();
            JSONObject jPosition = jPositions.optJSONObject(i);

            // The first four fields use optString without a fallback, which gives an empty string
            // when the key is missing; the last three fall back to null, so only those three let
            // callers tell missing from empty.
            guideDetailItem.setFirstField(jPosition.optString(CipherUtils.decrypt("")));
            guideDetailItem.setSecondField(jPosition.optString(CipherUtils.decrypt("")));
            guideDetailItem.setThirdField(jPosition.optString(CipherUtils.decrypt("")));
            guideDetailItem.setFourthField(jPosition.optString(CipherUtils.decrypt("")));
            guideDetailItem.setFifthField(jPosition.optString(CipherUtils.decrypt(""), null));
            guideDetailItem.setSixthField(jPosition.optString(CipherUtils.decrypt(""), null));
            guideDetailItem.setSeventhField(jPosition.optString(CipherUtils.decrypt(""), null));

            guideDetailItemList.add(guideDetailItem);
        }
        adLoadParams.items = guideDetailItemList;

        return adLoadParams;
    }

    /**
     * Sends an empty JSON object as parameters; the reply goes to whichever listener is stored at
     * the moment it arrives.
     */
    void requestConfig(Response.Listener<AdLoadParams> listener) {
        String url = getUrl(CipherUtils.decrypt(""));
        JSONObject jParams = new JSONObject();
        this.listener = listener;
        LogUtils.logd(LOG_TAG, url);
        requestBuilder()
                .url(url)
                .json(jParams)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A null reply is dropped without notifying the listener.
                        if (jsonObject == null) return;
                        AdLoadParams adLoadParams = parseConfig(jsonObject);
                        if (GuideConfigRequest.this.listener != null) {
                            GuideConfigRequest.this.listener.onResponse(adLoadParams);
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors are only logged; the listener gets no callback for them.
                        LogUtils.loge(LOG_TAG, volleyError.getMessage());
                    }
                })
                .method(Request.Method.GET)
                .build()
                .request();
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }
}
