/*
 * Builds the JSON body for one reported event: an id, a type, info, extension and user objects, a
 * creation timestamp and a debug block. The debug block is captured when the object is
 * constructed. For ads, fromAd has buildAdJson copy ad fields into a JSON object and also pass it
 * to EventReporter.report, then buildExtraInfo merges the ad's extras with the shared ExtraParams
 * map, and create wires both into a new instance. toJson serializes every field plus
 * AppInfo.getInfo() under fixed keys. Errors while filling any JSON object are swallowed, so
 * callers get a partly filled object instead of an exception.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用途：
 * 将与广告相关的数据，构造成一个 JSON 体
 */
public final class EventPayload {
    // cpid
    private String eventIdCp;
    // 事件类型
    private String eventType;
    // 事件内容
    private JSONObject eventInfo;
    // 事件扩展信息
    private JSONObject eventExt;
    // 用户信息
    private JSONObject userInfo;
    // 事件发生时间
    private String eventTime = System.currentTimeMillis() + "";
    // 调试标识、自身 aid 与宿主 aid
    private JSONObject debugInfo = buildDebugInfo();

    /**
     * Private so instances come only from create, where the field initializers run; eventTime and
     * debugInfo are therefore fixed at the moment create is called, not when the payload is later
     * serialized.
     */
    private EventPayload() {
    }

    /**
     * 组装事件数据
     *
     * @param eventIdCp 事件 id
     * @param eventType 事件类型
     * @param eventInfo 事件内容
     * @param eventExt  事件扩展信息
     * @param userInfo  用户信息
     */
    public static EventPayload create(String eventIdCp, String eventType, JSONObject eventInfo,
                                      JSONObject eventExt, JSONObject userInfo) {
        EventPayload payload = new EventPayload();
        payload.eventIdCp = eventIdCp;
        payload.eventType = eventType;
        payload.eventInfo = eventInfo;
        payload.eventExt = eventExt;
        payload.userInfo = userInfo;

        return payload;
    }

    // 调试标识及自身与宿主app的aid
    private JSONObject buildDebugInfo() {
        JSONObject debugInfo = new JSONObject();
        // If any lookup throws, keys already put stay and the later ones are missing.
        try {
            // Stored as 1 or 0 rather than a boolean.
            debugInfo.put("is_debug", DebugConfig.isDebug() ? 1 : 0);
            debugInfo.put("self_aid", ValueHolder.value);
            debugInfo.put("host_aid", com.bytedance.applog.u3073.ᖏ());
        } catch (Throwable ignored) {
        }
        return debugInfo;
    }

    /**
     * 从 adInfo 提取相关数据，组装成 json 对象并上报
     */
    private static JSONObject buildAdJson(AdInfo adInfo) {

        JSONObject adJson = new JSONObject();
        try {
            // Nullable getters are mapped to "" so their keys stay present; the others are passed
            // as they are, and a null value makes org.json leave that key out.
            adJson.put("statisticssdk_ad_id", adInfo.getAppKey());
            adJson.put("ad_placement_id", adInfo.getUserId());
            adJson.put("ad_operate", adInfo.getOperate() == null ? "" : adInfo.getOperate());
            adJson.put("ad_type", adInfo.getAdId());
            adJson.put("ad_resource_type", adInfo.getRequestId());
            adJson.put("ad_adn", adInfo.getAdn() == null ? "" : adInfo.getAdn());
            // Three-way mapping: null gives "", true gives 1, false gives 0.
            adJson.put("if_price", adInfo.getEnabled() == null ?
                    "" : adInfo.getEnabled() ? 1 : 0);
            adJson.put("ad_price", adInfo.getAdSource());
            adJson.put("ad_union_type", adInfo.getUnionType() == null ? "" : adInfo.getUnionType());
            adJson.put("ad_third_sdk_version", adInfo.getSceneId());
            adJson.put("statisticssdk_first_channel", adInfo.getChannel() == null ? ""
                    : adInfo.getChannel());
            adJson.put("statisticssdk_second_channel", adInfo.getRemark());
        } catch (Exception ignored) {
        }

        // A side effect: each call reports the ad JSON under these two tags, so calling
        // buildAdJson twice for one ad reports it twice.
        EventReporter.report("UROIStatsSdk", "onAdEvent", adJson);
        return adJson;
    }

    private static JSONObject buildExtraInfo(AdInfo adInfo) {
        Map<String, Object> adInfoExtraMap = adInfo.getExtras();
        Map<String, Object> extraMap = ExtraParams.getExtra();
        JSONObject extraJson = new JSONObject();
        try {
            // Null or empty maps are skipped.
            if (adInfoExtraMap != null && adInfoExtraMap.size() > 0) {
                for (Map.Entry<String, Object> entry : adInfoExtraMap.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }

        // Runs after the ad extras in its own try block, so a failure there does not skip these
        // entries; on a shared key the shared value wins, for example ad "k"=1 and shared "k"=2
        // give "k"=2.
        try {
            if (extraMap != null && extraMap.size() > 0) {
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }

        return extraJson;
    }

    public static EventPayload fromAd(AdInfo adInfo) {
        JSONObject eventInfo = buildAdJson(adInfo);
        JSONObject eventExt = buildExtraInfo(adInfo);
        // Ad events never carry user info, so toJson's put with null leaves "user_info" out of the
        // output.
        JSONObject userInfo = null;
        return EventPayload.create(
                adInfo.getPosId(),
                "ad",
                eventInfo,
                eventExt,
                userInfo
        );
    }

    /**
     * Builds a fresh object on each call; app_info is read now, while event_time and debug_info
     * keep their construction-time values.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id_cp", eventIdCp);
            json.put("event_type", eventType);
            json.put("event_info", eventInfo);
            json.put("event_ext", eventExt);
            json.put("user_info", userInfo);
            json.put("event_time", eventTime);
            json.put("debug_info", debugInfo);
            json.put("app_info", AppInfo.getInfo());
        } catch (Throwable ignored) {
        }
        return json;
    }
}
