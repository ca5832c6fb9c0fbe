/*
 * Watches activity starts and reports the recent activity path when certain screens come back too
 * often within one time window. A lazily built singleton starts a worker HandlerThread and asks
 * for a remote config that turns collection on and sets the window length, threshold and path
 * size. recordActivity adds each activity's simple name to a bounded deque and counts MainActivity
 * or CommonWebViewActivity hits. It also posts one delayed onReportDue per window. onReportDue
 * either sends the drained path as an event and turns collection off, or resets the count for the
 * next window. recordActivity and onReportDue both synchronize on the instance.
 */
package com.quavafen.stepaward.business.test;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.NetworkHosts;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

/**
 * 1.动态拉取配置,如果关闭了采集行为则直接返回
 * 2.在给定的时间内,如果记录的路径中出现了至少 {@link #errorThreshold} 次main activity则上报activityPath
 */
public class LifecycleReporter {

    public static final String TAG = "LifecycleReporter";

    /**
     * Window length in milliseconds; the config gives seconds, so a duration of 5 becomes 5000.
     */
    private static int reportDelayMs = 3 * 1000;

    private static final int DEFAULT_STACK_SIZE = 30;

    /**
     * Minimum hit count within one window that triggers a report; static, so a fetched config
     * replaces it for every caller.
     */
    private static int errorThreshold = 60;

    /**
     * Starts false, so nothing is recorded until a config callback succeeds with enable set.
     */
    private boolean enabled = false;

    private static LifecycleReporter instance;

    private static Handler workerHandler;

    /**
     * True while an onReportDue is pending, so only one check is posted per window.
     */
    private boolean reportScheduled;

    /**
     * Tracked-screen hits in the current window; set back to zero only when a window ends below
     * the threshold.
     */
    private int activityCount = 0;

    /**
     * Holds at most stackSize names; the oldest is dropped first. It is emptied only when a
     * report drains it, so windows that end below the threshold keep their names.
     */
    private Deque<String> activityPath = new ArrayDeque<>(DEFAULT_STACK_SIZE);

    private int stackSize = DEFAULT_STACK_SIZE;

    private static HandlerThread workerThread;

    private LifecycleReporter() {
        // The worker thread is built once, and its Looper runs the delayed checks away from the
        // thread that records activities.
        if (workerHandler == null) {
            workerThread = new HandlerThread("com.obraren.quavafen.thread.reporter");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        fetchConfig();
    }

    /**
     * Runs on the worker thread when the window ends. With a threshold of 60, a count of 60 sends
     * the report and disables collection. A count of 59 resets to 0, and the next recordActivity
     * posts a new window.
     */
    private synchronized void onReportDue() {
        if (activityCount >= errorThreshold) {
            Log.i(TAG,"出错了");
            enabled = false;
            reportActivityPath();
        } else {
            activityCount = 0;
            reportScheduled = false;
        }
    }

    /**
     * Drains the deque oldest first and ends every name with a dash, so A then B gives "A-B-". The
     * result is sent as activity_path of an error_lifecycle_event.
     */
    private void reportActivityPath(){
        StringBuilder builder = new StringBuilder();
        String name;
        while ((name = activityPath.pollFirst()) != null) {
            builder.append(name).append("-");
        }
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("activity_path", builder.toString());
            EventReporter.report("error_lifecycle_event", jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked creation, so the constructor runs once, and with it the thread start and the
     * config request.
     */
    public static LifecycleReporter getInstance() {
        if (instance == null) {
            synchronized (LifecycleReporter.class) {
                if (instance == null) {
                    instance = new LifecycleReporter();
                }
            }
        }
        return instance;
    }

    private void fetchConfig() {
        // The request is asynchronous. Until a success callback arrives, recordActivity ignores
        // every activity. A failure only disables collection and keeps the previous window,
        // threshold and size.
        ConfigApi.requestConfig(new IResponse<CollectConfig>() {
            @Override
            public void onFailure(String code, String msg) {
                enabled = false;
            }

            @Override
            public void onSuccess(CollectConfig collectConfig) {
                if (collectConfig != null) {
                    Log.i("collectConfig",collectConfig.toString());
                    enabled = collectConfig.isEnable();
                    reportDelayMs = collectConfig.getDuration() * 1000;
                    errorThreshold = collectConfig.getErrorThreshold();
                    // Swaps in an empty deque, dropping any names recorded before this config
                    // arrived.
                    activityPath = new ArrayDeque<>(collectConfig.getStackSize());
                    stackSize = collectConfig.getStackSize();
                }
            }
        });
    }

    public synchronized void recordActivity(Activity activity) {
        // 如果采集行为被禁用直接返回
        // 记录activity路径,并在尚未安排检查时延时检查是否超过阈值
        if (!enabled) return;
        if (activityPath == null) return;
        // The stored name comes from getSimpleName, while the hit test below matches substrings of
        // getLocalClassName.
        activityPath.offerLast(activity.getClass().getSimpleName());
        // Keeps the path at stackSize: with size 30, the 31st name evicts the oldest.
        if (activityPath.size() > stackSize) activityPath.pollFirst();
        if (activity.getLocalClassName().contains("MainActivity") || activity.getLocalClassName().contains("CommonWebViewActivity")) {
            activityCount++;
            Log.i(TAG, activityCount + "," + activity.getLocalClassName());
        }
        if (!reportScheduled && workerHandler != null) {
            // The first activity of a window starts the timer; later ones within reportDelayMs
            // only add names and hits.
            workerHandler.postDelayed(this::onReportDue, reportDelayMs);
            reportScheduled = true;
        }
    }

    private static class ConfigApi {
        public static void requestConfig(IResponse<CollectConfig> response) {
            // The host depends on debug mode; the callback receives the response as a
            // CollectConfig.
            NetRequest.build(NetworkHosts.getHost(DebugUtils.isDebugMode())+"currency-service-api/api/common/appDataCollection").execute(response);
        }
    }

}
