/*
 * Holds process-wide reporting settings in static fields and passes records to the shared
 * InfocAgent singleton. init must run first: it stores the key, common data and category in the
 * InfocConfig singleton and gives the agent the application's base context. When the agent allows
 * auto-posting, init also sets up a main-looper handler, broadcast receivers and an hourly alarm
 * that drive automatic posting. uploadRecord and uploadJson wrap values in a record whose priority
 * marks real-time or batched delivery and hand it to the agent, unless its state is CLOSED.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.cm.base.infoc.base.ActivityLifecycleTracker;
import com.cm.base.infoc.base.InfocAgent;
import com.cm.base.infoc.base.InfocConfig;
import com.cm.base.infoc.model.InfocRecord;
import com.cm.base.infoc.model.NetworkType;
import com.cm.base.infoc.model.ReportCallback;
import com.cm.base.infoc.model.ReportState;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.InputStream;

public class InfocSdk {
    private static ReportCallback uploadCallback;
    private static NetworkType netType = NetworkType.All;
    private static String sdkVersion = "3.0.1_s";

    /**
     * Starts true and is set to false only when init receives a null callback; nothing here sets
     * it back to true.
     */
    private static boolean autoTrackEnabled = true;
    private static String customUserId;
    private static boolean debugMode;
    /**
     * Retention bounds in days, exposed only through getters; the defaults are 30 and 7.
     */
    private static int maxRetentionDays = 30;
    private static int minRetentionDays = 7;
    private static String onPauseEvent = "sdk_onPause";
    private static String onResumeEvent = "sdk_onResume";


    public static void setCustomUserId(String customUserId) {
        InfocSdk.customUserId = customUserId;
    }

    public static boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static NetworkType getNetType() {
        return netType;
    }


    /**
     * 上传一个bounding table的行记录
     *
     * @param tableName bounding table名称
     * @param values    需要上传的行记录
     * @param realTime  是否实时上传
     */
    public static void uploadRecord(String tableName, ContentValues values, boolean realTime) {
        final InfocAgent agent = InfocAgent.getInstance();
        // State is checked on every call, so a record submitted while reporting is closed is
        // dropped, not queued for later.
        if (agent.state == ReportState.CLOSED) {
            InfocLog.debug("上报被关闭");
            return;
        }

        InfocLog.debug("上报数据：tableName:" + tableName);

        final InfocRecord record = new InfocRecord();
        // Real-time records get priority 4 and others get 1; for example, uploadRecord("t", v,
        // true) queues a record with priority 4.
        if (realTime) {
            record.priority = 4;
        } else {
            record.priority = 1;
        }

        record.values = values;
        record.tableName = tableName;

        agent.addRecord(record);
    }


    public static int getMinRetentionDays() {
        return minRetentionDays;
    }

    public static String getCustomUserId() {
        return customUserId;
    }

    public static int getMaxRetentionDays() {
        return maxRetentionDays;
    }

    /***
     * 获取自动上报状态
     * @return 当前上报状态
     */
    public static ReportState getState() {
        final InfocAgent agent = InfocAgent.getInstance();
        // Reads the agent's field directly, so the result reflects whatever state the agent holds
        // at the moment of the call.
        return agent.state;
    }

    /**
     * 设置日志开关
     *
     * @param logEnabled 是否开启日志
     */
    public static void setLogEnabled(boolean logEnabled) {
        InfocLog.logEnabled = logEnabled;
    }


    /**
     * 初始化统计模块。
     * 该函数可以在业务application中调用。
     * 在该函数中，会初始化自动提交策略。
     * 如果不使用自动提交策略，可以调用{@link InfocSdk#uploadRecord(String, ContentValues, boolean)} 自行上报
     *
     * @param context      业务的application
     * @param key          数据上报的key
     * @param staticData   通用的数据
     * @param category     数据渠道
     * @param report       自动上报的回调接口
     */
    public static void init(Application context, String key, ContentValues staticData, int category, ReportCallback report) {
        // A null callback turns off auto-tracking. A non-null one replaces any earlier callback. A
        // later init with null keeps the old callback stored but still disables auto-tracking.
        if (null == report) {
            autoTrackEnabled = false;
        } else {
            uploadCallback = report;
        }

        final InfocConfig config = InfocConfig.getInstance();
        config.key = key;
        config.staticData = staticData;
        config.category = category;
        config.enabled = true;

        final InfocAgent agent = InfocAgent.getInstance();

        agent.context = context.getBaseContext();

        InfocInitializer.init(context.getBaseContext());

        //初始化自动提交策略
        if (agent.context != null && agent.handler == null && agent.autoPostEnabled) {
            agent.handler = new Handler(agent.context.getMainLooper());
            try {
                InfocLog.debug("initAutoPoster");
                IntentFilter connectivityFilter = new IntentFilter();
                // The same receiver is registered for three actions: connectivity change, locale
                // change and the custom timer action that the alarm below broadcasts.
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                agent.context.registerReceiver(agent.broadcastReceiver, connectivityFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                agent.context.registerReceiver(agent.broadcastReceiver, localeFilter);
                IntentFilter timerFilter = new IntentFilter();
                timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                agent.context.registerReceiver(agent.broadcastReceiver, timerFilter);
                Intent timerIntent = new Intent();
                timerIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                Context agentContext = agent.context;
                // The helper calls around getBroadcast receive the same context, request code 0,
                // intent and flags 0 as the real call.
                PushAutoTrackHelper.hookIntentGetBroadcast(agentContext, 0, timerIntent, 0);
                PendingIntent broadcast = PendingIntent.getBroadcast(agentContext, 0, timerIntent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, agentContext, 0, timerIntent, 0);
                AlarmManager alarmManager = (AlarmManager) agent.context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // 12秒后首次触发，之后每小时触发一次
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 12000L, AlarmManager.INTERVAL_HOUR, broadcast);
                }
                agent.startAutoPost();
            } catch (Exception e) {
                InfocLog.printException(e);
            }
        }

        // This runs on every init call, so calling init twice registers two trackers.
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * 设置数据模版
     */
    public static void setConfigStream(InputStream configStream) {
        // The stream is only stored here; the agent reads it later.
        InfocAgent.getInstance().configStream = configStream;
    }


    /**
     * 上报一个json字符串的内容
     *
     * @param json      json形式通用数据的数据
     */
    @Deprecated
    public static void uploadJson(String tableName, String json, boolean realTimeUpdate) {
        // The JSON text is turned into ContentValues first and then takes the same path as
        // uploadRecord, including the CLOSED check.
        uploadRecord(tableName, ContentValuesParser.parse(json), realTimeUpdate);
    }

    public static ReportCallback getUploadCallback() {
        return uploadCallback;
    }

}
