/*
 * Wraps the Sensors Data Android SDK. init builds the shared SensorsDataAPI instance, registers
 * one-time profile fields and super properties that are attached to every later event, and
 * installs a track callback and an event listener that schedule flushes and a once-per-day
 * statistics upload. It then turns on auto-tracking. enableCollection identifies the user by
 * device id and fetches remote configuration, whose fields convertProperties filters before they
 * are registered as super properties. Validation problems collect in the static errors list and
 * are sent as events two seconds after a successful fetch. Every track helper relies on init
 * having created the shared instance first.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.zensaza.app.CipherUtils;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.utils.DebugUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ContextUtils;
import com.quavafen.stepaward.base.utils.DeviceIdUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EnvironmentChecker;
import unnamed.ChannelUtils;
import unnamed.RemoteDataClient;

public class SensorsStatistics {
    /**
     * Preference flag read with a default of true, so the first launch sees true; init writes
     * false after profileSetOnce.
     */
    static final private String firstLaunchKey = CipherUtils.decrypt("");
    static final private String lookupKey =  CipherUtils.decrypt("");
    private final static String TAG = SensorsStatistics.class.getSimpleName();
    /**
     * Only isValidKey and convertProperties add to this list, and loadRemoteProperties reads it
     * after a successful fetch. Each success reports every entry present at that moment.
     */
    private static List<FieldError> errors = new ArrayList<>();

    /**
     * The server URL follows DebugUtils.isDebug(), not the isDebug parameter, which only controls
     * logging. sharedInstance(application, options) must run before any no-argument
     * sharedInstance() call below.
     */
    public static void init(final Application application, boolean isDataCollectEnable, boolean isDebug) {
        SAConfigOptions options = new SAConfigOptions(DebugUtils.isDebug() ? ProviderRouter.getInstance().getAdProvider().getTestServerUrl() : ProviderRouter.getInstance().getAdProvider().getServerUrl());
        options.enableHeatMap(true);
        options.enableLog(isDebug);
        // With collection off at startup, the SDK is created disabled; enableCollection can switch
        // it on later and also identifies the user.
        if (!isDataCollectEnable) {
            options.disableDataCollect();
        }
        SensorsDataAPI.sharedInstance(application, options);
        if (isDataCollectEnable) {
            enableCollection(application);
        }
        final String channel = ChannelUtils.getChannel(application);

        try {
            JSONObject properties = new JSONObject();
            properties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getAdProvider().getProjectName());
            properties.put(CipherUtils.decrypt(""), channel);
            properties.put(CipherUtils.decrypt(""), AppUtils.getAppName());
            // If any put above throws, this block is skipped and the flag stays true, so the
            // profile write is retried on the next launch.
            if (PrefsUtils.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                PrefsUtils.putBoolean(firstLaunchKey, false);
            }

            JSONObject superProperties = new JSONObject();
            superProperties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getAdProvider().getProjectName());
            superProperties.put(CipherUtils.decrypt(""), channel);
            // Stored as a boolean, true only when UrlCodec.getHost() returns a non-empty string.
            superProperties.put(CipherUtils.decrypt(""), !TextUtils.isEmpty(UrlCodec.getHost()));
            superProperties.put(CipherUtils.decrypt(""), ProviderRouter.getInstance().getPayProvider().getPrdId());
            superProperties.put(CipherUtils.decrypt(""), EnvironmentChecker.getEnvironment());
            // The app's version code is registered twice, here as a string and below as a number.
            superProperties.put(CipherUtils.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperties.put(CipherUtils.decrypt(""), channel);
            superProperties.put(CipherUtils.decrypt(""), AppUtils.getAppVersionCode());
            // This module's own BuildConfig.VERSION_CODE (303), which can differ from the host
            // app's code read through AppUtils.
            superProperties.put(CipherUtils.decrypt(""), BuildConfig.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // For either of the two event names, this runs only when today's day-of-year
                // differs from the stored one. The stored value defaults to 0, which never matches
                // a real day, so the first matching event always triggers. Example: stored 45,
                // today 46, so the upload runs, a flush is scheduled after 300 ms, and 46 is
                // stored.
                if ((eventName.equals(CipherUtils.decrypt("")) || eventName.equals(CipherUtils.decrypt(""))) &&
                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != PrefsUtils.getInt(CipherUtils.decrypt(""), 0)) {
                    RemoteDataClient.getInstance(application).uploadStatistics();
                    ThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                    PrefsUtils.putInt(CipherUtils.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }
                // Returning true lets the SDK record every event; this callback never drops one.
                return true;
            }
        });
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventInfo) {
                try {
                    // getString throws JSONException when the key is absent; that is caught below
                    // and the event goes on without a flush.
                    if (eventInfo.getString(CipherUtils.decrypt("")).equals(CipherUtils.decrypt(""))) {
                        ThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The remaining listener hooks are deliberately empty.
            @Override
            public void login() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }

            @Override
            public void logout() {

            }
        });
        SensorsDataAPI.sharedInstance().enableLog(isDebug);

        enableAutoTrack();

        // The install event is sent before React Native auto-track and the heat map are enabled.
        trackInstall();
        // RN 打点
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();

        SensorsDataAPI.sharedInstance().enableHeatMap();
    }
    /**
     * Can be called from init or later once collection is allowed. It enables collection, ties
     * events to the device id, then starts the remote property fetch.
     */
    public static void enableCollection(Context context) {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify( DeviceIdUtils.getDeviceId(context));
        loadRemoteProperties(context);
    }

    /**
     * Used with matches(), so the whole key must fit the pattern, ignoring case.
     */
    private static final Pattern keyPattern = Pattern.compile(CipherUtils.decrypt(""), Pattern.CASE_INSENSITIVE);

    /**
     * 检查事件名和属性key
     */
    private static boolean isValidKey(String key) {
        // A null or empty key is recorded with a fixed message, since there is no key to embed.
        if (key == null || key.length() < 1) {
            errors.add(new FieldError(CipherUtils.decrypt(""), CipherUtils.decrypt("")));
            return false;
        }

        if (!keyPattern.matcher(key).matches()) {
            errors.add(new FieldError(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("")));
            return false;
        }
        return true;
    }

    /**
     * 添加支持 X5 的WebView
     */
    public static void showWebView(WebView webView) {
        // A null WebView is ignored.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * 取远程配置数据
     */
    private static void loadRemoteProperties(Context context) {
        // The fetch is skipped for a null context. Otherwise the client gets the application
        // context.
        if (context == null) {
            return;
        }
        RemoteDataClient.getInstance(context.getApplicationContext()).fetchConfig(new IResponse<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onFailure(String errorCode, String message) {
                // On failure the message is only logged; the errors list is neither reported nor
                // changed.
                ContextUtils.log(CipherUtils.decrypt("") + errorCode + CipherUtils.decrypt("") + message);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject res) {
                // After a 2000 ms delay, each collected error becomes its own event. The same
                // properties object is reused, so each put overwrites the two keys and each event
                // carries only the current error.
                SensorsDataAPI.sharedInstance().registerSuperProperties(convertProperties(res));
                //延迟上报收集到的错误
                ThreadUtils.postDelayed(()->{
                    try {
                        JSONObject properties = new JSONObject();
                        for (FieldError error : errors) {
                            properties.put(CipherUtils.decrypt(""), error.getKey());
                            properties.put(CipherUtils.decrypt(""), error.getMessage());
                            trackEvent(CipherUtils.decrypt(""), properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 追踪事件
     * @param eventName 事件名称
     * @param data 键值对属性
     */
    public static void trackEvent(String eventName, JSONObject data) {
        // An empty or null event name is dropped silently. Null data is replaced with an empty
        // object so the SDK always receives an object.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (data == null) {
            data = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, data);
    }

    /**
     * 追踪用户行为
     * @param eventId   行为ID
     * @param eventValue    行为值
     */
    public static void trackAction(String eventId, String eventValue) {
        // If a put throws, the exception is printed and the event is still sent with the fields
        // added so far. The third field is always an empty string.
        JSONObject data = new JSONObject();
        try {
            data.put(CipherUtils.decrypt(""), eventId);
            data.put(CipherUtils.decrypt(""), eventValue);
            data.put(CipherUtils.decrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEvent(CipherUtils.decrypt(""), data);
    }

    /**
     * 追踪App事件
     *
     * @param eventName 事件名称
     * @param eventValue 事件值
     */
    public static void trackAppEvent(String eventName, String eventValue) {
        // The value field is left out when eventValue is null or empty. SDK_INT is sent as a
        // string. Because track is inside the try, a JSONException means no event is sent.
        JSONObject data = new JSONObject();
        try {
            data.put(CipherUtils.decrypt(""), eventName);
            if (!StringUtils.isEmpty(eventValue)) {
                data.put(CipherUtils.decrypt(""), eventValue);
            }
            data.put(CipherUtils.decrypt(""), android.os.Build.VERSION.SDK_INT+"");
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the SDK's install tracking with a fixed event name.
     */
    private static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation(CipherUtils.decrypt(""));
    }
    
    /**
     * 所有事件都带有的公共标记
     */
    public static void registerFlagProperty(boolean useNewVersion) {
        // Registering again replaces this super property's value for all later events.
        try {
            JSONObject object = new JSONObject();
            object.put(CipherUtils.decrypt(""), useNewVersion);
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 把远程属性数据转换成支持的数据类型
     * @param props 远程属性
     */
    private static JSONObject convertProperties(com.alibaba.fastjson.JSONObject props) {
        // Null input gives an empty object. Keys that fail isValidKey are skipped, and isValidKey
        // records why.
        JSONObject properties = new JSONObject();
        if (props == null) {
            return properties;
        }
        for (String key : props.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }
            try {
                Object value = props.get(key);
                //属性值只能是CharSequence、Number、JSONArray、Boolean、Date
                if (value instanceof CharSequence || value instanceof Number || value instanceof com.alibaba.fastjson.JSONArray || value instanceof Boolean || value instanceof Date) {

                    // One special key allows 16382 characters; every other key allows 8191.
                    // Example: a 10000-character string under an ordinary key is cut to its first
                    // 8191 characters plus a suffix and written back into props. The error message
                    // still holds the original full string.
                    if (CipherUtils.decrypt("").equals(key)) {//特殊字段
                        if (value instanceof String && ((String) value).length() > 16382) {
                            //超出字符限制
                            props.put(key, ((String) value).substring(0, 16382) + CipherUtils.decrypt(""));
                            errors.add(new FieldError(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString() + CipherUtils.decrypt("")));
                        }
                    } else {
                        if (value instanceof String && ((String) value).length() > 8191) {
                            //超出字符限制
                            props.put(key, ((String) value).substring(0, 8191) + CipherUtils.decrypt(""));
                            ContextUtils.log(CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString() + CipherUtils.decrypt(""));
                            errors.add(new FieldError(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString() + CipherUtils.decrypt("")));
                        }
                    }
                    // props.get(key) is re-read so a truncated string is used. A fastjson
                    // JSONArray is a List, so it is copied into an org.json JSONArray the SDK
                    // accepts.
                    properties.put(key, value instanceof com.alibaba.fastjson.JSONArray ? new JSONArray((List<?>) value) : props.get(key));
                } else {
                    errors.add(new FieldError(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("") + value.toString() + CipherUtils.decrypt("")));
                }
            } catch (Exception ex) {
                errors.add(new FieldError(key, CipherUtils.decrypt("") + key + CipherUtils.decrypt("")));
            }
        }
        return properties;
    }

    /**
     * 追踪系统事件
     *
     * @param eventName 事件名称
     * @param eventValue 事件值
     */
    public static void trackSystemEvent(String eventName, String eventValue) {
        // Builds the same fields as trackAppEvent and sends them straight to the SDK, bypassing
        // trackEvent's empty-name check.
        JSONObject data = new JSONObject();
        try {
            data.put(CipherUtils.decrypt(""), eventName);
            if (!StringUtils.isEmpty(eventValue)) {
                data.put(CipherUtils.decrypt(""), eventValue);
            }
            data.put(CipherUtils.decrypt(""), android.os.Build.VERSION.SDK_INT+"");
            SensorsDataAPI.sharedInstance().track(CipherUtils.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动神策自动打点
     */
    private static void enableAutoTrack() {
        // Enables the three listed automatic event types, then fragment page-view tracking. Any
        // exception is printed and init goes on.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // $AppStart
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            // $AppEnd
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            // $AppViewScreen
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the argument as a single string super property.
     */
    public static void registerStringProperty(String oaid) {
        try {
            JSONObject object = new JSONObject();
            object.put(CipherUtils.decrypt(""), oaid);
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key and message pair describing one rejected or truncated remote property. Within this class
     * it is only read through getKey and getMessage.
     */
    public static class FieldError {
        private String key;
        private String message;

        public FieldError(String key, String message) {
            this.key = key;
            this.message = message;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
