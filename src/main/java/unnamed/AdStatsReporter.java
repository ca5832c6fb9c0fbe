/*
 * Turns ad lifecycle data from StatisticsAdBean and StatisticsEventBean objects into JSON events
 * and records them through StatisticsController. Each static report method fills a JSONObject,
 * mostly through fillAdFields, which calls fillPositionFields first. It then passes the object to
 * the single process-wide instance returned by getInstance. That instance wraps the event fields
 * in a payload that starts from device and app parameters collected once in the constructor, then
 * adds network, city and a timestamp, and logs the result in debug mode. sendReport can also
 * forward two chosen events to ThirdPartyStatistics, while saveReport only records.
 * reportSourceRequest checks the static error filter table to decide whether a failed source
 * request is uploaded.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigCenter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsEventBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsJsonBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.utils.CommonUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计埋点封装
 *
 */
public class AdStatsReporter {
    // 日志标识
    public static String TAG = CipherUtils.decrypt("");

    // 错误信息过滤列表
    private static final Map<Integer, String> errorCodeFilters = new HashMap<>();

    // 基础公共参数
    private final Map<String, Object> commonParams;

    static {
        // Each entry maps an error code to the message filter that isIgnoredError checks. A null
        // or empty filter matches every message for that code. A filter containing the separator
        // is split into alternatives. Any other filter must equal the message exactly.
        errorCodeFilters.put(310001, CipherUtils.decrypt(""));
        errorCodeFilters.put(40021,CipherUtils.decrypt(""));
        errorCodeFilters.put(40006, CipherUtils.decrypt(""));
        errorCodeFilters.put(40004, CipherUtils.decrypt(""));
        errorCodeFilters.put(40003, CipherUtils.decrypt(""));
        errorCodeFilters.put(20001,CipherUtils.decrypt(""));
        errorCodeFilters.put(6000, CipherUtils.decrypt(""));
        errorCodeFilters.put(5004, CipherUtils.decrypt(""));
        errorCodeFilters.put(200,"");
    }

    /**
     * Runs only once, from the private constructor. Every value here is therefore a snapshot taken
     * when the first report creates the instance. For example, the screen size and rotation seen
     * at that moment are reused by all later events.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();

        params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));

        params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));

        // Android系统版本
        String mOSVer = Build.VERSION.RELEASE;
        // When Build.VERSION.RELEASE is null, a fixed fallback string is stored instead. Both
        // lines store the same value.
        params.put(CipherUtils.decrypt(""), mOSVer == null ? CipherUtils.decrypt("") : mOSVer);
        params.put(CipherUtils.decrypt(""), mOSVer == null ? CipherUtils.decrypt("") : mOSVer);

        // 设备标识
        params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getDeviceId());
        params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getDeviceId());

        // 品牌
        params.put(CipherUtils.decrypt(""), Build.BRAND);

        // 设备型号
        String mModel = Build.MODEL;
        // TextUtils.isEmpty treats a null model and an empty model alike. A non-empty model is
        // stored with its surrounding whitespace trimmed, and the same value goes into both
        // entries.
        if (TextUtils.isEmpty(mModel)) {
            params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        } else {
            params.put(CipherUtils.decrypt(""), mModel.trim());
            params.put(CipherUtils.decrypt(""), mModel.trim());
        }

        // 应用版本
        try {
            // A failure such as NameNotFoundException is swallowed before any put runs. All
            // version entries are then left out of the common parameters, and construction of the
            // reporter goes on.
            PackageManager pm = SceneAdSdk.getApplication().getPackageManager();
            PackageInfo info = pm.getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            params.put(CipherUtils.decrypt(""), info.versionName);

            // 版本号
            params.put(CipherUtils.decrypt(""), info.versionCode);

            // 应用版本名称
            params.put(CipherUtils.decrypt(""), info.versionName);
        } catch (Exception e) {
        }

        // 屏幕分辨率
        DisplayMetrics metrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // The DisplayMetrics size is the starting value. On API 17 and above it is replaced by
        // getRealSize, which reports the full display size.
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        try {
            // If the cast or getDefaultDisplay fails, for example with a NullPointerException on a
            // null service, the catch stores w and h as they are at that moment. That is the
            // DisplayMetrics size when the failure happens before getRealSize, and the real size
            // when it happens after.
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(CipherUtils.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                Point point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }

            // Rotation, width and height all go to StatisticsDataAUtils, which works out the
            // stored values. The same two calls are made again for the second pair of entries, so
            // both pairs hold equal numbers.
            params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, w, h));

            params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, w, h));

            params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, w, h));

            params.put(CipherUtils.decrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, w, h));
        } catch (Exception e) {
            // The fallback skips StatisticsDataAUtils and stores the raw width and height without
            // any rotation handling.
            params.put(CipherUtils.decrypt(""), w);
            params.put(CipherUtils.decrypt(""), h);
            params.put(CipherUtils.decrypt(""), w);
            params.put(CipherUtils.decrypt(""), h);
        }

        // AndroidId设备id
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID entries are added only when a non-empty ID comes back, so the common
        // parameters can lack them entirely.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(CipherUtils.decrypt(""), androidId);
            params.put(CipherUtils.decrypt(""), androidId);
        }

        // 应用id
        params.put(CipherUtils.decrypt(""), SceneAdSdk.getPrdid());

        params.put(CipherUtils.decrypt(""), 667);

        params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));

        params.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));

        params.put(CipherUtils.decrypt(""),CipherUtils.decrypt(""));

        // The map is wrapped as unmodifiable, so a later put on commonParams would throw.
        // buildPayload starts each payload from a new JSONObject built from this map instead of
        // writing into it.
        return Collections.unmodifiableMap(params);
    }

    //------------------------------------------------------------------------
    //----------------------------  api列表 start  ---------------------------
    // ------------------------------------------------------------------------

    public static String getCommonValue() {
        // Delegates straight to CommonUtils and uses no state of this class.
        return CommonUtils.getValue();
    }

    /**
     * 以 bean 的 JSON 形式上报
     */
    public static void reportJsonBean(StatisticsJsonBean statisticsJsonBean){
        // Serializes the bean with fastjson through ReportSerializeFilter, then parses the text
        // back into an org.json object so it can go through sendReport like the other events.
        String jsonString = JSON.toJSONString(statisticsJsonBean, new ReportSerializeFilter(statisticsJsonBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Reached only when the fastjson output parses as a JSON object. On a JSONException
            // the stack trace is printed and no event is recorded.
            getInstance().sendReport(CipherUtils.decrypt(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 只上报广告数据字段
     */
    public static void reportAdPlain(StatisticsAdBean bean) {
        // A null bean records nothing.
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        // 广告内容
        fillAdFields(bean, json);

        // fillAdFields catches its own JSONException, so no try block is needed here. Any fields
        // put before a failure are still sent.
        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 只上报广告数据字段
     */
    public static void reportAdSimple(StatisticsAdBean bean) {
        // Builds the same payload of ad fields only as reportAdPlain, reportAdInfo and
        // reportAdBase. A null bean records nothing.
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();

        // 广告数据字段
        fillAdFields(bean, json);

        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 只上报广告数据字段
     */
    public static void reportAdInfo(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();

        // 广告数据字段
        fillAdFields(bean, json);

        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 上报广告位请求
     */
    public static void reportPositionRequest(StatisticsAdBean bean) {
        // sendReport sits outside the try. If a put throws part way, the event is still recorded
        // with only the fields put before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtils.decrypt(""), bean.getAdPosId());
            // 广告会话id
            json.put(CipherUtils.decrypt(""), bean.getSessionId());
            // The config value and the group-package flag come from global SDK state, not from the
            // bean, so they reflect that state at the moment of reporting.
            json.put(CipherUtils.decrypt(""), AdConfigCenter.getInstance().getConfigValue());
            // 是否支持组包
            json.put(CipherUtils.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 广告被点击上报广告信息
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // sendReport is inside the try here. A JSONException from any put skips recording this
        // click entirely.
        JSONObject json = new JSONObject();
        try {
            fillAdFields(bean, json);
            // 单位请求次数
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            // 单位请求类型
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            // 开始请求时间点
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            // 结束请求时间点
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());

            // The ad-pool position id is put only when it is non-null, so a null getter result
            // leaves the key out rather than storing a null.
            if (bean.getAdpoolAdposId() != null) {
                json.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }

            // 点击时长
            json.put(CipherUtils.decrypt(""), bean.getAdClickTake());

            getInstance().sendReport(CipherUtils.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取配置结果上报
     */
    public static void reportConfigResult(StatisticsAdBean bean) {
        // Uses fillPositionFields rather than fillAdFields, so no source, placement or creative
        // fields are included. The send sits after the try, so a failed put still records a
        // partial event.
        JSONObject json = new JSONObject();
        try {
            fillPositionFields(bean, json);

            // 分层类型
            json.put(CipherUtils.decrypt(""), bean.getStgType());

            // 分层id
            json.put(CipherUtils.decrypt(""), bean.getStgId());

            // 分层名称
            json.put(CipherUtils.decrypt(""), bean.getStgName());

            // 人群id
            json.put(CipherUtils.decrypt(""), bean.getCrowdId());

            // 广告业务模块
            json.put(CipherUtils.decrypt(""), bean.getAdModule());

            // 广告业务模块名称
            json.put(CipherUtils.decrypt(""), bean.getAdModuleName());

            // 请求结果状态
            json.put(CipherUtils.decrypt(""), bean.getConfigResultCode());
            // 结果消息
            json.put(CipherUtils.decrypt(""), bean.getConfigResultMessage());

            // Both request time points are stored as the bean returns them. The duration below is
            // read from its own getter, not worked out from these two values.
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());

            // 广告请求总时长
            json.put(CipherUtils.decrypt(""), bean.getAdRequestTake());

            // 广告会话id
            json.put(CipherUtils.decrypt(""), bean.getSessionId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }


    /**
     * 上报广告展示结果，200 与其他结果码分别上报
     * @param failCode 结果码
     * @param failedMessage 结果消息
     */
    public static void reportAdImpression(StatisticsAdBean bean, int failCode, String failedMessage) {
        if (bean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);

            // The result code and message are stored exactly as passed, including the success code
            // 200.
            json.put(CipherUtils.decrypt(""), failCode);

            json.put(CipherUtils.decrypt(""), failedMessage);

            // 竞价类型
            json.put(CipherUtils.decrypt(""), bean.getImpressionType());

            // 竞价请求顺序id
            json.put(CipherUtils.decrypt(""), bean.getImpressionOrder());

            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                json.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }

            // 广告展示总时长
            json.put(CipherUtils.decrypt(""), bean.getAdImpressionTake());

            // 广告池缓存广告ecpm
            if (bean.getAdPoolCachePlacementEcpm() != -1){
                // A value of -1 marks an unset cache eCPM and is left out. Any other value,
                // including 0, is sent.
                json.put(CipherUtils.decrypt(""),bean.getAdPoolCachePlacementEcpm());
            }

            // 当日广告展示次数
            json.put(CipherUtils.decrypt(""), bean.getTodayImpTimes());

            // 累计广告展示次数
            json.put(CipherUtils.decrypt(""), bean.getTotalImpTimes());

            // The branch on failCode being exactly 200 decides which event-name expression
            // sendReport receives. The payload is the same in both branches.
            if (failCode == 200){
                getInstance().sendReport(CipherUtils.decrypt(""), json);
            }else {
                getInstance().sendReport(CipherUtils.decrypt(""), json);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告展示
     */
    public static void reportWinImpression(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // Follows reportAdImpression without the result code, message and impression counters. It
        // reads the win-specific cached eCPM instead.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);

            // 竞价类型
            json.put(CipherUtils.decrypt(""), bean.getImpressionType());

            // 竞价请求顺序id
            json.put(CipherUtils.decrypt(""), bean.getImpressionOrder());

            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                // 展示的广告缓存广告位id
                json.put(CipherUtils.decrypt(""), bean.getAdpoolAdposId());
            }

            json.put(CipherUtils.decrypt(""), bean.getAdImpressionTake());

            // 广告池缓存广告ecpm
            if (bean.getWinAdPoolCachePlacementEcpm() != -1){
                // The same -1 sentinel rule as for the impression event applies to the winning
                // ad's cached eCPM.
                json.put(CipherUtils.decrypt(""),bean.getWinAdPoolCachePlacementEcpm());
            }

            getInstance().sendReport(CipherUtils.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用bean的方式来上报埋点
     */
    public static void reportBeanEvent(StatisticsEventBean eventBean) {
        // Goes through saveReport, so the event is never forwarded to ThirdPartyStatistics.
        // Because the save call sits after the try, a failed put still records the fields set
        // before it.
        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtils.decrypt(""), eventBean.getEventKey());
            json.put(CipherUtils.decrypt(""), eventBean.getEventType());
            json.put(CipherUtils.decrypt(""), eventBean.getEventValue());
            json.put(CipherUtils.decrypt(""), eventBean.getEventExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().saveReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 广告关闭上报
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // Same shape as the click event, but the final duration comes from getAdCloseTake. A
        // JSONException skips the send.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);
            // 单位请求次数
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            // 单位请求类型
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            // 开始请求时间点
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            // 结束请求时间点
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            // 关闭广告时长
            json.put(CipherUtils.decrypt(""), bean.getAdCloseTake());

            getInstance().sendReport(CipherUtils.decrypt(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 奖励型广告关闭上报
     */
    public static void reportRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // Same shape as reportAdClose; only the final duration getter differs.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);
            // 单位请求次数
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            // 单位请求类型
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            // 开始请求时间点
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            // 结束请求时间点
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            // 奖励型广告关闭时长
            json.put(CipherUtils.decrypt(""), bean.getAdRewardCloseTake());

            getInstance().sendReport(CipherUtils.decrypt(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 奖励型广告上报
     */
    public static void reportRewardRequest(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // Same shape as reportAdClose, with getAdRewardTake as the duration.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);
            // 单位请求次数
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            // 单位请求类型
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            // 开始请求时间点
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            // 结束请求时间点
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            // 奖励型广告时长
            json.put(CipherUtils.decrypt(""), bean.getAdRewardTake());

            getInstance().sendReport(CipherUtils.decrypt(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 缓存广告上报
     */
    public static void reportCacheEvent(StatisticsAdBean bean, long parallelRequestTimeout) {
        // Puts the ad fields itself instead of calling fillAdFields. The optional creative fields,
        // such as title, icon and app name, therefore never appear in a cache event.
        JSONObject json = new JSONObject();
        try {
            fillPositionFields(bean, json);
            // 广告平台id
            json.put(CipherUtils.decrypt(""), bean.getSourceId());
            // 广告位id
            json.put(CipherUtils.decrypt(""), bean.getPlacementId());
            // 分层id
            json.put(CipherUtils.decrypt(""), bean.getStgId());
            // 分层名称
            json.put(CipherUtils.decrypt(""), bean.getStgName());
            // 人群id
            json.put(CipherUtils.decrypt(""), bean.getCrowdId());
            // 广告业务模块
            json.put(CipherUtils.decrypt(""), bean.getAdModule());
            // 广告业务模块名称
            json.put(CipherUtils.decrypt(""), bean.getAdModuleName());
            json.put(CipherUtils.decrypt(""), bean.getStgType());
            json.put(CipherUtils.decrypt(""), bean.getAdEcpm());
            json.put(CipherUtils.decrypt(""), bean.getAdEcpmReveal());
            json.put(CipherUtils.decrypt(""), bean.getFillCount());
            // 单位请求次数
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestNum());
            // 单位请求类型
            json.put(CipherUtils.decrypt(""), bean.getUnitRequestType());
            // 优先级
            json.put(CipherUtils.decrypt(""), bean.getPriority());
            // 权重
            json.put(CipherUtils.decrypt(""), bean.getWeight());
            // 分层最优等待时长
            json.put(CipherUtils.decrypt(""), bean.getStratifyBestWaiting());

            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());

            // 广告并行请求总时长
            json.put(CipherUtils.decrypt(""), parallelRequestTimeout);
            // 广告会话id
            json.put(CipherUtils.decrypt(""), bean.getSessionId());

            // The cached placement and the current placement are reported side by side. Each eCPM
            // is left out when it equals the -1 sentinel, while ids and priorities are always put.
            json.put(CipherUtils.decrypt(""), bean.getCachePlacementId());
            json.put(CipherUtils.decrypt(""), bean.getCacheSourceId());
            if (bean.getCachePlacementEcpm() != -1){
                json.put(CipherUtils.decrypt(""), bean.getCachePlacementEcpm());
            }
            json.put(CipherUtils.decrypt(""), bean.getCachePlacementPriority());
            json.put(CipherUtils.decrypt(""), bean.getCurrentPlacementId());
            json.put(CipherUtils.decrypt(""), bean.getCurrentSourceId());

            if (bean.getCurrentPlacementEcpm() != -1){
                json.put(CipherUtils.decrypt(""), bean.getCurrentPlacementEcpm());
            }
            json.put(CipherUtils.decrypt(""), bean.getCurrentPlacementPriority());
            // 缓存广告时长
            if (bean.getCacheTake() > 0){
                // The cache duration is sent only when it is positive. Zero and negative values
                // leave the key out.
                json.put(CipherUtils.decrypt(""),bean.getCacheTake());
            }

            getInstance().sendReport(CipherUtils.decrypt(""), json);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报广告数据字段
     */
    public static void reportAdBase(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        // Same ad-fields-only payload as reportAdPlain. The null check above keeps fillAdFields
        // from reading a null bean.
        JSONObject json = new JSONObject();

        // 广告数据字段
        fillAdFields(bean, json);

        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * 上报某个广告的拉取结果状态
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public static void reportSourceRequest(StatisticsAdBean bean, int errorCode, String errorMessage) {
        if (bean == null) {
            return;
        }
        // 未开启请求上报时不上报
        if (!bean.isSourceRequestUpload()) {
            // 调试模式下，不上报也会打印日志
            if (SceneAdSdk.isDebug()) {
                // This is a debug-only preview. It builds the same fields as the uploaded event,
                // wraps them in an outer object next to a fixed entry and logs them, but records
                // nothing.
                try {
                    JSONObject json = new JSONObject();
                    // 广告数据字段
                    fillAdFields(bean, json);

                    // 错误码
                    json.put(CipherUtils.decrypt(""), errorCode);
                    // 错误消息
                    json.put(CipherUtils.decrypt(""), errorMessage);
                    json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
                    json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
                    json.put(CipherUtils.decrypt(""), bean.getAdRequestTake());

                    JSONObject totalJson = new JSONObject();
                    totalJson.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                    totalJson.put(CipherUtils.decrypt(""), json);

                    LogUtils.logd(TAG, JsonUtils.formatJson(totalJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning here means a bean with source-request upload turned off records nothing,
            // in debug or release mode.
            return;
        }

        // 该分层类型下，未命中过滤列表的错误不上报
        if (bean.getStgType().equals(CipherUtils.decrypt("")) && !isIgnoredError(errorCode, errorMessage)) {
            // 调试模式下，不上报也会打印日志
            if (SceneAdSdk.isDebug()) {
                // Reached when the stratification type equals the fixed value and the code and
                // message pair does not match errorCodeFilters. For that type only matching errors
                // are uploaded; for every other type all errors are.
                try {
                    JSONObject json = new JSONObject();
                    // 广告数据字段
                    fillAdFields(bean, json);
                    // 错误码
                    json.put(CipherUtils.decrypt(""), errorCode);
                    // 错误消息
                    json.put(CipherUtils.decrypt(""), errorMessage);
                    json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
                    json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
                    json.put(CipherUtils.decrypt(""), bean.getAdRequestTake());

                    JSONObject totalJson = new JSONObject();
                    totalJson.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                    totalJson.put(CipherUtils.decrypt(""), json);

                    LogUtils.logd(TAG, JsonUtils.formatJson(totalJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Reached only when upload is enabled and the filter check did not return early. The
        // fields match the debug previews above.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(bean, json);

            // 错误码
            json.put(CipherUtils.decrypt(""), errorCode);
            // 错误消息
            json.put(CipherUtils.decrypt(""), errorMessage);
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getAdRequestTake());

            getInstance().sendReport(CipherUtils.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取广告配置
     */
    public static void reportConfigRequest(StatisticsAdBean bean) {
        // No bean fields other than the times and the config result code are used. sendReport runs
        // after the try, so a partial payload is still recorded.
        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtils.decrypt(""), bean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getFinishRequestTime());
            json.put(CipherUtils.decrypt(""), bean.getAdRequestTake());
            // 配置请求结果
            json.put(CipherUtils.decrypt(""), bean.getConfigResultCode());
            json.put(CipherUtils.decrypt(""), AdConfigCenter.getInstance().getConfigValue());
            json.put(CipherUtils.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendReport(CipherUtils.decrypt(""), json);
    }

    /**
     * saveReport still records through StatisticsController. The only thing it skips compared with
     * sendReport is the third-party forwarding.
     */
    public static void reportWithoutUpload(String eventName, JSONObject object){
        getInstance().saveReport(eventName, object);
    }

    /**
     * 拉取广告请求失败上报
     * @param statisticsAdBean 广告bean
     * @param errorCode 错误码
     */
    public static void reportRequestFailure(StatisticsAdBean statisticsAdBean, int errorCode) {
        if (statisticsAdBean == null) {
            return;
        }

        // Builds the ad fields, the request times and duration, and the passed error code. Unlike
        // reportSourceRequest, no filter or upload flag is checked here.
        JSONObject json = new JSONObject();
        try {
            // 广告数据字段
            fillAdFields(statisticsAdBean, json);
            json.put(CipherUtils.decrypt(""), statisticsAdBean.getStartRequestTime());
            json.put(CipherUtils.decrypt(""), statisticsAdBean.getFinishRequestTime());
            // 广告请求总时长
            json.put(CipherUtils.decrypt(""), statisticsAdBean.getAdRequestTake());
            json.put(CipherUtils.decrypt(""), errorCode);

            getInstance().sendReport(CipherUtils.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //------------------------------------------------------------------------
    //----------------------------  api列表 end  ----------------------------
    // ------------------------------------------------------------------------

    // 判断错误码与错误内容是否命中过滤列表
    private static boolean isIgnoredError(int errorCode, String errorMessage) {
        // A code missing from the table returns false straight away.
        if (errorCodeFilters.containsKey(errorCode)) {
            String filterValue = errorCodeFilters.get(errorCode);
            // A null or empty filter accepts any message for that code, including a null message.
            if (TextUtils.isEmpty(filterValue)) {
                return true;
            } else {
                if (filterValue.contains(CipherUtils.decrypt(""))) {
                    // String.split treats the separator as a regular expression. The message must
                    // equal one piece exactly. For example, a filter "A<sep>B" with message "B"
                    // returns true, and with "C" the loop ends and false is returned.
                    String[] arr = filterValue.split(CipherUtils.decrypt(""));
                    for (String item : arr) {
                        if (item.equals(errorMessage)) {
                            return true;
                        }
                    }
                } else {
                    // With no separator this is a single exact, case-sensitive comparison, and a
                    // null errorMessage gives false.
                    return filterValue.equals(errorMessage);
                }
            }
        }

        return false;
    }

    /**
     * 初始化广告相关参数
     */
    private static void fillAdFields(StatisticsAdBean bean, JSONObject json) {
        // Position fields go in first, in their own try, so a failure there does not stop the ad
        // fields below. JSONObject.put replaces an existing key, so if the two methods share a
        // key, the value written here wins.
        fillPositionFields(bean, json);
        try {
            // 广告平台id
            json.put(CipherUtils.decrypt(""), bean.getSourceId());
            // 广告位id
            json.put(CipherUtils.decrypt(""), bean.getPlacementId());

            // 聚合平台及其id
            json.put(CipherUtils.decrypt(""), bean.getMediation());
            json.put(CipherUtils.decrypt(""), bean.getMediationId());
            json.put(CipherUtils.decrypt(""), bean.getStgId());
            json.put(CipherUtils.decrypt(""), bean.getStgName());
            json.put(CipherUtils.decrypt(""), bean.getCrowdId());
            json.put(CipherUtils.decrypt(""), bean.getAdModule());
            json.put(CipherUtils.decrypt(""), bean.getAdModuleName());
            json.put(CipherUtils.decrypt(""), bean.getStgType());

            // 分层最优等待时长，-1 时不上报
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1){
                json.put(CipherUtils.decrypt(""),stratifyBestWaiting);
            }

            // 广告主id
            if (!TextUtils.isEmpty(bean.getAderIds())){
                // Each optional field below is put only when it is non-empty, so null and empty
                // strings both leave the key out.
                json.put(CipherUtils.decrypt(""),bean.getAderIds());
            }

            // apk 广告名称
            if (!TextUtils.isEmpty(bean.getAdAppName())){
                json.put(CipherUtils.decrypt(""),bean.getAdAppName());
            }

            // apk包名
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())){
                json.put(CipherUtils.decrypt(""),bean.getAdAppPackageName());
            }

            // 开发者
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())){
                json.put(CipherUtils.decrypt(""),bean.getAdAppDeveloperName());
            }

            // 反射异常的类名称
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())){
                json.put(CipherUtils.decrypt(""),bean.getAdReflectionAbnormalClassName());
            }

            // 广告主名称
            if (!TextUtils.isEmpty(bean.getAdvertiser())){
                json.put(CipherUtils.decrypt(""),bean.getAdvertiser());
            }

            // 广告标题
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                json.put(CipherUtils.decrypt(""),bean.getAdTitle());
            }

            // 广告描述
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                json.put(CipherUtils.decrypt(""),bean.getAdDesc());
            }

            // 广告icon
            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                json.put(CipherUtils.decrypt(""), bean.getAdIcon());
            }

            // image
            if (!TextUtils.isEmpty(bean.getAdImage())){
                json.put(CipherUtils.decrypt(""),bean.getAdImage());
            }

            // 推广位 ecpm
            if (bean.getPromotionPrdEcpm() != null){
                // The promotion eCPM is an object value, and null means absent. Unlike the int
                // fields, it uses no -1 sentinel.
                json.put(CipherUtils.decrypt(""),bean.getPromotionPrdEcpm());
            }

            // 广告的预估eCPM
            json.put(CipherUtils.decrypt(""),bean.getAdEcpm());
            // 广告的实际ECPM
            json.put(CipherUtils.decrypt(""),bean.getAdEcpmReveal());
            // 广告类型
            json.put(CipherUtils.decrypt(""), bean.getAdType());
            // 广告样式模板
            String adStyleName = bean.getAdStyleName();
            // The style template name is optional, but the numeric style and mode fields below are
            // always put.
            if (!TextUtils.isEmpty(adStyleName)){
                json.put(CipherUtils.decrypt(""),adStyleName);
            }
            // 广告样式
            json.put(CipherUtils.decrypt(""),bean.getAdStyle());
            // 广告 展示样式
            json.put(CipherUtils.decrypt(""),bean.getAdMode());
            // 优先级
            json.put(CipherUtils.decrypt(""),bean.getPriority());
            // 权重
            json.put(CipherUtils.decrypt(""),bean.getWeight());
            // 广告会话id
            json.put(CipherUtils.decrypt(""),bean.getSessionId());

            // 广告平台 sdk 版本号
            String adSdkVersionName = bean.getAdSdkVersionName();
            // The SDK version code is sent only when a version name exists, so the two entries are
            // always present or absent together.
            if (!TextUtils.isEmpty(adSdkVersionName)){
                json.put(CipherUtils.decrypt(""),bean.getAdSdkVersionCode());
                json.put(CipherUtils.decrypt(""),bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called directly by reportConfigResult and reportCacheEvent, and indirectly by every caller
     * of fillAdFields. Its JSONException is caught here, so callers keep whatever was put before a
     * failure.
     */
    private static void fillPositionFields(StatisticsAdBean bean, JSONObject json) {
        try {
          json.put(CipherUtils.decrypt(""),bean.getPositionId());
          // 广告位id
          json.put(CipherUtils.decrypt(""),bean.getAdPosId());
          // 广告位数据库id
          json.put(CipherUtils.decrypt(""),bean.getAdPosDbId());
          // 有虚拟广告位id时用虚拟广告位id及名称，否则用物理广告位id及名称
          String vAdPosId = bean.getvAdPosId();
          // isEmpty treats null and "" alike. The id and the name in each branch come from the
          // same side, virtual or physical, so they are never mixed.
          if (TextUtils.isEmpty(vAdPosId)){
              json.put(CipherUtils.decrypt(""),bean.getAdPosId());
              json.put(CipherUtils.decrypt(""),bean.getAdPosName());
          }else {
              json.put(CipherUtils.decrypt(""), vAdPosId);
              json.put(CipherUtils.decrypt(""), bean.getvAdPosName());
          }

          // 广告位名称
          json.put(CipherUtils.decrypt(""),bean.getAdPosName());
          // The position type and its name are put unconditionally, even when the getters return
          // null or defaults.
          json.put(CipherUtils.decrypt(""),bean.getAdPositionType());
          json.put(CipherUtils.decrypt(""),bean.getAdPositionTypeName());
          // 广告位展示次数限制
          json.put(CipherUtils.decrypt(""),bean.getShowLimit());
          // 广告位ecpm限制
          json.put(CipherUtils.decrypt(""),bean.getEcpmLimit());
          // Global config and SDK parameters are read at call time, so the same bean can yield
          // different values if the config changes between reports.
          json.put(CipherUtils.decrypt(""),AdConfigCenter.getInstance().getConfigValue());
          // 是否支持组包
          json.put(CipherUtils.decrypt(""),SceneAdSdk.getParams().isSupportGroupPackages());
          // 加载模式
          json.put(CipherUtils.decrypt(""),bean.getLoadMode());
          // csj请求id
          if (!TextUtils.isEmpty(bean.getCsjRequestId())){
              // The request id is included only when it is non-empty.
              json.put(CipherUtils.decrypt(""),bean.getCsjRequestId());
          }
          // 用户登录信息
          IUserService service = ServiceManager.getService(IUserService.class);
          // The user service may not be registered and the user info may be null. In either case
          // no IP or city entries are added.
          if (service != null) {
              WxUserLoginResult userInfo = service.getWxUserInfo();

              if (userInfo != null) {
                  // ip地址
                  String ip = userInfo.getCurrentIp();
                  // 城市
                  String city = userInfo.getCurrentCity();
                  json.put(CipherUtils.decrypt(""), ip);
                  json.put(CipherUtils.decrypt(""), city);
              }
          }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //------------------------------------------------------------------------
    //----------------------------  公共辅助方法  ----------------------------
    // ------------------------------------------------------------------------

    public void sendReport(String event, JSONObject json) {
        // Builds the full payload, records it, then may forward the same payload object to a third
        // party. If buildPayload throws a JSONException, nothing is recorded or forwarded.
        try {
            JSONObject payload = buildPayload(event, json);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).record(event, payload);

            // 部分事件需要同步上报给第三方
            if (event.equals(CipherUtils.decrypt("")) || event.equals(CipherUtils.decrypt(""))) {
                // Only the two event names compared above are forwarded. Every other event is
                // recorded locally only.
                ThirdPartyStatistics.getInstance().execUpload(SceneAdSdk.getApplication(), event, payload);
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Same as sendReport without the third-party forwarding. A JSONException from buildPayload
     * drops the event silently.
     */
    public void saveReport(String event, JSONObject json) {
        try {
            JSONObject payload = buildPayload(event, json);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).record(event, payload);
        } catch (JSONException ignored) {
        }
    }

    private JSONObject buildPayload(String eventName, JSONObject eventContent) throws JSONException {
        // Each call starts a fresh JSONObject from the shared common parameters, so the fields
        // added per event never leak into later payloads.
        JSONObject payload = new JSONObject(commonParams);
        // 网络
        String nt = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());
        payload.put(CipherUtils.decrypt(""), nt);
        // 城市
        payload.put(CipherUtils.decrypt(""), ServiceManager.getService(ISdkConfigService.class).getCity());
        // 当前时间
        payload.put(CipherUtils.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        // Runs after the network, city and time entries. Anything put after this line is the final
        // value under its key, because put replaces existing keys.
        StatisticsDataAUtils.mergeProperties(eventContent, payload);

        // A boolean that is true only when the network type name equals a fixed value. It is put
        // after the merge together with the name itself.
        payload.put(CipherUtils.decrypt(""), nt.equals(CipherUtils.decrypt("")));
        payload.put(CipherUtils.decrypt(""), nt);

        // This flag is put as true on every payload.
        payload.put(CipherUtils.decrypt(""), true);

        // 是否调试
        if (SceneAdSdk.isDebug()) {
            // In debug mode the payload is logged as formatted JSON under the event name. This
            // runs inside buildPayload, so both sendReport and saveReport log.
            JSONObject totalJson = new JSONObject();

            // For event names with this prefix, only the raw event fields are logged. All other
            // names log the full merged payload.
            if (eventName.startsWith(CipherUtils.decrypt(""))) {
                totalJson.put(eventName, eventContent);
            } else {
                totalJson.put(eventName, payload);
            }

            LogUtils.logd(TAG, JsonUtils.formatJson(totalJson.toString()));
        }

        return payload;
    }

    /**
     * The first call triggers loading of InstanceHolder, which creates the instance and, with it,
     * the common parameters.
     */
    private static AdStatsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized by the JVM on first access, which gives lazy, thread-safe
     * creation of the single instance without locking.
     */
    private static class InstanceHolder {
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    }

    /**
     * Building the common parameters here means the SDK application must already be available when
     * the first report is made.
     */
    private AdStatsReporter() {
        this.commonParams = buildCommonParams();
    }


    //---------------------------------------  创建事件bean 上报 ---------------------------------------//

    /**
     * 事件入库，并记录当前 uptime
     */
    public static void reportBeanWithUptime(StatisticsEventBean bean) {
        // Unlike reportBeanEvent, this stores the event time instead of the extra field.
        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtils.decrypt(""), bean.getEventKey());
            json.put(CipherUtils.decrypt(""), bean.getEventType());
            json.put(CipherUtils.decrypt(""), bean.getEventTime());
            json.put(CipherUtils.decrypt(""), bean.getEventValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The uptime is set after the JSON is built, so it is stored on the bean only and is not
        // part of this payload. SystemClock.uptimeMillis does not count time spent in deep sleep.
        bean.setUptime(SystemClock.uptimeMillis());

        // Saved without third-party forwarding. A failed put above still lets the partial event be
        // saved.
        getInstance().saveReport(CipherUtils.decrypt(""), json);
    }
}
