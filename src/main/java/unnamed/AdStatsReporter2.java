/*
 * Builds a JSON record for each ad lifecycle event and hands it to a third-party statistics
 * uploader; error reports go separately through ServerRequest. Each public report method fixes an
 * event type (0 request, 1 show, 2 click, 3 close, 4 fill, 5 load failure) and passes it to
 * reportAdEventWithExtras. That method fills the record from the arguments, the optional
 * SceneAdRequest, the caller's params, an extras map with the city added, and the show and click
 * counters from ISdkConfigService. uploadEvent then maps the type to an event name, lifts one
 * nested object's keys to the top level and uploads; callers share one instance from getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter2 {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly constructed instance.
     */
    private static volatile AdStatsReporter2 instance;
    private Context appContext;
    private ServerRequest uploader;

    private AdStatsReporter2(Context context) {
        // Storing the application context means this long-lived singleton does not keep a caller's
        // Activity alive.
        appContext = context.getApplicationContext();
        uploader = new ServerRequest(context.getApplicationContext());
    }

    /**
     * 上报广告事件。
     *
     * @param adId          广告ID
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     * @param eventType     事件类型：0-广告请求，1-广告展示，2-广告点击，3-广告关闭，4-广告填充，5-广告加载失败
     * @param adRequest     广告请求对象
     * @param params        其他参数
     */
    private void reportAdEvent(String adId, String eventCode, String streamCode, int cpm, int eventType,
                               SceneAdRequest adRequest, Map<String, Object> params) {
        // Null extras make the callee create its own map, so the extras object then holds only the
        // city entry.
        reportAdEventWithExtras(adId, eventCode, streamCode, cpm, eventType, adRequest, params, null);
    }

    /**
     * Always ends by calling uploadEvent, even when a JSONException cut the filling short, so a
     * partly filled record can still be uploaded.
     */
    private void reportAdEventWithExtras(String adId, String eventCode, String streamCode, int cpm, int eventType,
                                         SceneAdRequest adRequest, Map<String, Object> params, Map<String, Object> extras) {
        JSONObject data = new JSONObject();
        try {
            // An adId that is null or not a decimal integer is recorded as -1; for example "1024"
            // gives 1024 and "abc" gives -1.
            int id = -1;
            try {
                id = Integer.parseInt(adId);
            } catch (Exception e) {
                // ignore
            }

            data.put(CipherUtils.decrypt(""), id);
            data.put(CipherUtils.decrypt(""), eventCode);
            data.put(CipherUtils.decrypt(""), eventType);
            data.put(CipherUtils.decrypt(""), streamCode);
            // CPM is sent as a string only when positive; 0 or a negative value becomes the empty
            // string, while 35 gives "35".
            data.put(CipherUtils.decrypt(""), cpm > 0 ? String.valueOf(cpm) : "");

            data.put(CipherUtils.decrypt(""),
                    CipherUtils.decrypt(TextUtils.equals(eventCode, CipherUtils.decrypt("")) ? "" : ""));

            // Only request and show events carry these request fields, because the click, close,
            // fill and failure paths pass null.
            if (adRequest != null) {
                data.put(CipherUtils.decrypt(""), adRequest.ڨ());
                data.put(CipherUtils.decrypt(""), adRequest.ඒ());
            }

            // Caller params are written after the fixed fields, so a param with the same key
            // replaces the value set above.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }

            // A caller-supplied extras map is modified in place, because the city entry is added
            // to it.
            if (extras == null) {
                extras = new HashMap<>();
            }

            // 添加城市信息
            extras.put(CipherUtils.decrypt(""),
                    com.obraren.sceneadsdk.base.services.u3073.び(ISdkConfigService.class).getCity());

            // 额外参数
            JSONObject json = new JSONObject(extras);
            // Extras are nested as one JSON object under a single key rather than merged into the
            // top level.
            data.put(CipherUtils.decrypt(""), json);

            ISdkConfigService configService = com.obraren.sceneadsdk.base.services.u3073.び(ISdkConfigService.class);

            // 获取广告展示次数
            int adShowTimes = configService.getAdShowTimes(appContext);
            // Counters are added only when positive, so a zero count leaves the key absent instead
            // of sending 0.
            if (adShowTimes > 0) {
                data.put(CipherUtils.decrypt(""), adShowTimes);
            }

            // 获取广告点击次数
            int adClickTimes = configService.getAdClickTimes(appContext);
            if (adClickTimes > 0) {
                data.put(CipherUtils.decrypt(""), adClickTimes);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        uploadEvent(data, eventType);
    }

    /**
     * Maps the event type to a name and drops events with no name. It then copies the keys of the
     * nested object stored under the decrypted key to the top level, overwriting same-named keys,
     * and uploads through the third-party uploader.
     */
    private void uploadEvent(@NonNull JSONObject data, int eventType) {

        String eventName = "";
        switch (eventType) {
            case 0:
                eventName = CipherUtils.decrypt("");
                break;
            case 1:
                eventName = CipherUtils.decrypt("");
                break;
            case 2:
                eventName = CipherUtils.decrypt("");
                break;
            case 3:
                eventName = CipherUtils.decrypt("");
                break;
            case 4:
                eventName = CipherUtils.decrypt("");
                break;
            case 5:
                eventName = CipherUtils.decrypt("");
                break;
        }

        // Any eventType outside 0 to 5 leaves the name empty, so that event is not uploaded.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // 需要单独拉到上一级的字段
        JSONObject value = data.optJSONObject(CipherUtils.decrypt(""));
        if (value != null) {
            data.remove(CipherUtils.decrypt(""));
            try {
                Iterator<String> iterator = value.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, value.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        com.obraren.sceneadsdk.statistics.third_party.u3073.ڨ().execUpload(appContext, eventName, data);
    }


    /**
     * The context from the first call is the one kept, and contexts passed on later calls are
     * ignored. The lock is taken only while no instance exists yet.
     */
    public static AdStatsReporter2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsReporter2.class) {
                if (instance == null) {
                    instance = new AdStatsReporter2(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报广告请求事件。
     *
     * @param adRequest     广告请求对象
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     */
    public void reportAdRequest(SceneAdRequest adRequest, String eventCode, String streamCode, int cpm, Map<String, Object> params) {
        // adRequest must be non-null, because a method is called on it before anything else.
        reportAdEvent(adRequest.Ѥ(), eventCode, streamCode, cpm, 0, adRequest, params);
    }

    /**
     * 上报广告请求事件。
     *
     * @param adRequest     广告请求对象
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     * @param params        其他参数
     * @param extras        额外的参数
     */
    public void reportAdRequestWithExtras(SceneAdRequest adRequest, String eventCode, String streamCode, int cpm,
                                          Map<String, Object> params, Map<String, Object> extras) {
        reportAdEventWithExtras(adRequest.Ѥ(), eventCode, streamCode, cpm, 0, adRequest, params, extras);
    }

    /**
     * 上报广告点击事件。
     *
     * @param adId          广告ID
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     */
    public void reportAdClick(String adId, String eventCode, String streamCode, int cpm, Map<String, Object> params) {
        reportAdEvent(adId, eventCode, streamCode, cpm, 2, null, params);
    }

    /**
     * 上报广告展示事件。
     *
     * @param adRequest     广告请求对象
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     */
    public void reportAdShow(SceneAdRequest adRequest, String eventCode, String streamCode, int cpm, Map<String, Object> params) {
        reportAdEvent(adRequest.Ѥ(), eventCode, streamCode, cpm, 1, adRequest, params);
    }

    /**
     * 上报广告展示事件。
     *
     * @param adRequest      广告请求对象
     * @param eventCode      事件编码
     * @param streamCode     流量编码
     * @param cpm            CPM
     * @param params         其他参数
     * @param extras         额外的参数
     */
    public void reportAdShowWithExtras(SceneAdRequest adRequest, String eventCode, String streamCode, int cpm,
                                       Map<String, Object> params, Map<String, Object> extras) {
        reportAdEventWithExtras(adRequest.Ѥ(), eventCode, streamCode, cpm, 1, adRequest, params, extras);
    }

    /**
     * 上报广告关闭事件。
     *
     * @param adId          广告ID
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     */
    public void reportAdClose(String adId, String eventCode, String streamCode, int cpm, Map<String, Object> params) {
        reportAdEvent(adId, eventCode, streamCode, cpm, 3, null, params);
    }

    /**
     * 上报填充事件。
     *
     * @param adId          广告ID
     * @param eventCode     事件编码
     * @param streamCode    流量编码
     * @param cpm           CPM
     */
    public void reportAdFill(String adId, String eventCode, String streamCode, int cpm, Map<String, Object> params) {
        reportAdEvent(adId, eventCode, streamCode, cpm, 4, null, params);
    }


    /**
     * 上报加载失败事件。
     *
     * @param adId          广告ID
     * @param errorCode     失败原因
     */
    public void reportAdLoadFail(String adId, String makeId, int errorCode, Map<String, Object> params) {
        // The error code goes in the CPM slot and makeId in the stream-code slot. A non-positive
        // code such as -1 is therefore recorded as the empty string, while 404 becomes "404".
        reportAdEvent(adId, CipherUtils.decrypt(""), makeId, errorCode, 5, null, params);
    }

    public void reportError(int i, String s, String s1, String s2, String s3) {
        // The result is only logged: success logs a fixed message, and failure logs the error
        // message after a prefix.
        uploader.postReport(i, s, s1, s2, s3, response -> {
            LogUtils.logd(null, CipherUtils.decrypt(""));
        }, error -> {
            String errMsg = error.getMessage();
            LogUtils.loge(null, CipherUtils.decrypt("") + errMsg);
        });
    }
}
