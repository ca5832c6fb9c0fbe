/*
 * Tracks app downloads started from ads, draws a custom progress notification with a pause/resume
 * button and reacts to download lifecycle callbacks. startOrInstall registers each URL once in
 * downloadBeans, and in notifiableIds if asked. On first use it hooks the shared listener and
 * receiver, then launches the app, installs a finished APK or enqueues the download. Listener
 * callbacks refresh or cancel the notification and pass events to onPackageEvent and
 * onInstallStarted. The notification's button sends a broadcast that downloadReceiver turns into a
 * pause or restart. enqueueDownloads runs its own sequential batch, starting each item only from
 * the previous item's callback.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.u3073;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdDownloadItem;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadRecords;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadUtils;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.FileSizeUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理可播报式下载
 */
public class ZhikeDownloadManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static ZhikeDownloadManager instance;

    private final Context appContext;
    /**
     * actionName and extraKey are shared by createActionIntent, which writes the broadcast, and
     * downloadReceiver, which reads it, so both sides always agree.
     */
    private static final String actionName = CipherUtils.decrypt("");
    private static final String extraKey = CipherUtils.decrypt("");
    /**
     * Lets registerReceiver add the listener and register the receiver only the first time it
     * runs.
     */
    private volatile boolean receiverRegistered;

    /**
     * The URLs whose downloads get a notification. A URL registered with notifiable false is never
     * drawn, even though its bean exists.
     */
    private Set<String> notifiableIds = new HashSet<>();
    /**
     * Beans are keyed by download URL. Registration, progress throttling and notification drawing
     * all synchronize on this map.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * A single listener serves every download. registerReceiver adds it once, and each callback
     * looks up its bean by URL and does nothing for URLs that were never registered.
     */
    private ActionTracker downloadListener = new ActionTracker() {
        @Override
        public void onShow(String url) {
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (null != bean) {
                onPackageEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onProgress(String url, int progress, long endTime) {
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(url);
                if (null != bean) {
                    // Throttles redraws to at most one per second per URL. For example, with the
                    // last update at 10,000 ms, a tick at 10,800 is skipped and a tick at 11,001
                    // redraws and resets the time. A gap of exactly 1,000 ms is also skipped.
                    if (System.currentTimeMillis() - bean.getLastUpdateTime() > DateUtils.SECOND_IN_MILLIS) {
                        showDownloadNotification(url);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onClose(String url) {
            // A redraw on close or error lets the notification read the download's final status
            // and progress; the throttle is not applied here.
            showDownloadNotification(url);

            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (null != bean) {
                onPackageEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onError(String url) {
            showDownloadNotification(url);

            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (null != bean) {
                onPackageEvent(CipherUtils.decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onClick(String url) {
            // On click the notification goes away and the finished file is handed to
            // InstallReminderManager. The path is derived from the bean's download URL, the same
            // way startOrInstall derives it.
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);

            if (null != bean) {
                onPackageEvent(CipherUtils.decrypt(""), bean.getPackageName());

                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(CipherUtils.decrypt(""));
                installAppData.setPackageName(bean.getPackageName());
                installAppData.setFilePath(ZhikeDownloadUtils
                        .getFilePath(bean.getDownloadUrl()));
                InstallReminderManager
                        .getInstance()
                        .scan(installAppData);

                final File apkFile = new File(ZhikeDownloadUtils
                        .getFilePath(bean.getDownloadUrl()));
                // An install start is reported only when the APK exists as a regular file.
                if (null != appContext && apkFile.exists() && apkFile.isFile()) {
                    onInstallStarted(CipherUtils.decrypt(""), bean.getPackageName());
                }
            }
        }
    };

    /**
     * Set once when the singleton is built. Every notification uses it as its timestamp, so the
     * time shown is the manager's creation time and not the download's.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Handles taps on the notification's pause/resume button sent by the PendingIntent from
     * createActionIntent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (null != intent && null != intent.getAction()) {
                final String action = intent.getAction();
                if (actionName.equals(action)) {
                    final String url = intent.getStringExtra(extraKey);
                    if (!TextUtils.isEmpty(url)) {
                        // A status of -2 is the one case treated as stopped, here and in
                        // showDownloadNotification, so the button label and the tap action stay in
                        // step.
                        boolean isStopped = ZhikeDownloadUtils.getStatus(url) == -2;
                        if (isStopped) {
                            // 停止状态,点击开始
                            startDownload(url, null, null);
                        } else {
                            // 下载状态,点击暂停
                            ZhikeDownloadUtils
                                    .getInstance(context)
                                    .pauseDownload(url);
                            // A redraw right after pausing flips the button label without waiting
                            // for a listener callback.
                            showDownloadNotification(url);
                        }
                    }
                }
            }
        }
    };

    /**
     * Read by tryShowAdPlan and written by putAdPlan with no extra lock. ConcurrentHashMap throws
     * NullPointerException for a null key or value.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    private ZhikeDownloadManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the contexts of later calls are ignored.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ZhikeDownloadManager.class) {
                if (null == instance) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Uses the same URL-derived id as showDownloadNotification. A failure is printed and not
     * rethrown, so callbacks carry on.
     */
    private void cancelNotification(String url) {
        try {
            NotificationManager manager = (NotificationManager) appContext
                    .getSystemService(CipherUtils.decrypt(""));
            manager.cancel(ZhikeDownloadUtils.getNotificationId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册下载到内存
     *
     * @param url         下载地址
     * @param packageName 包名，可以为空
     * @param appName     应用名称,可以为空
     */
    private void registerDownload(final String url, final String appName, final String packageName, boolean notifiable) {
        // The first registration of a URL wins. A later call for the same URL returns early, so it
        // can neither turn on notifications nor mark the package pending again. For example,
        // startDownload(url) followed by startOrInstall(url, ..., true) never shows a notification
        // for that URL.
        synchronized (downloadBeans) {
            if (!downloadBeans.containsKey(url)) {
                downloadBeans.put(url, new ZhikeDownloadBean(url, appName, packageName));
                if (notifiable) {
                    notifiableIds.add(url);
                }
            } else {
                return;
            }
        }
        // Runs outside the lock and only for URLs that are new.
        ZhikeDownloadRecords.getInstance().markPending(packageName);
    }

    /**
     * 注册下载监听与广播
     */
    private void registerReceiver() {
        if (receiverRegistered) return;

        ZhikeDownloadUtils.getInstance(appContext).addListener(downloadListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionName);
        // createActionIntent adds this same category and package. The filter matches only intents
        // whose categories it lists, and RECEIVER_NOT_EXPORTED limits delivery to this app.
        intentFilter.addCategory(appContext.getPackageName());
        ContextCompat.registerReceiver(appContext, downloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    /**
     * 显示下载通知
     */
    private void showDownloadNotification(String url) {
        // The whole build runs under the map lock, so redraws for different URLs, and the
        // onProgress throttle check, happen one at a time.
        synchronized (downloadBeans) {
            if (!notifiableIds.contains(url)) return;

            final ZhikeDownloadBean bean = downloadBeans.get(url);
            if (null == bean) {
                return;
            }
            try {
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CipherUtils.decrypt(""));
                final RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(CipherUtils.decrypt(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, bean.getAppName());
                // 获取下载大小
                long totalSize = ZhikeDownloadUtils.getTotalSize(url);
                long downloadSize = ZhikeDownloadUtils.getDownloadedSize(url);

                // Shows downloaded size over total size, each formatted to one decimal place by
                // FileSizeUtils.
                remoteViews.setTextViewText(
                        R.id.download_size_info,
                        String.format(CipherUtils.decrypt(""), FileSizeUtils.formatSize(downloadSize, 1), FileSizeUtils.formatSize(totalSize, 1)));

                // The progress is drawn against a maximum of 100, so the value is expected in the
                // range 0–100.
                int progress = ZhikeDownloadUtils.getProgress(url);

                // 更新进度条
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                final String pauseStatus;
                final String downloadStatus;
                if (ZhikeDownloadUtils.getStatus(url) == -2) {
                    pauseStatus = CipherUtils.decrypt("");
                    downloadStatus = CipherUtils.decrypt("");
                } else {
                    pauseStatus = CipherUtils.decrypt("");
                    downloadStatus = CipherUtils.decrypt("");
                }
                remoteViews.setTextViewText(R.id.download_state, downloadStatus);

                remoteViews.setTextViewText(R.id.pause_btn, pauseStatus);

                // The button carries a broadcast PendingIntent built for this URL, so each
                // download's button controls only its own download.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createActionIntent(url));

                final Notification notification = builder.build();

                final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(CipherUtils.decrypt(""));

                NotificationChannel notificationChannel;
                // Notification channels exist only from API 26 on. Creating a channel whose id
                // already exists does not add a second one, so this step repeats on every redraw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(CipherUtils.decrypt(""), CipherUtils.decrypt(""), NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // Each URL maps to its own id, so every redraw replaces that download's
                // notification instead of stacking a new one.
                int notificationId = ZhikeDownloadUtils.getNotificationId(url);
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停状态,点击开始,继续下载
     * 下载状态,点击暂停
     */
    private PendingIntent createActionIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, url);
        intent.setAction(actionName);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        // The request code is the notification id shifted right by 2, so ids 100 to 103 all give
        // 25. PendingIntents with an equal request code and equal intent ignore extras when
        // compared, so FLAG_UPDATE_CURRENT keeps only the latest URL for them.
        final int requestCode = ZhikeDownloadUtils.getNotificationId(url) >> 2;
        Context context = appContext;
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Apps targeting API 31 and later must state mutability, which is why FLAG_IMMUTABLE is
        // set. The tracking hooks receive the same arguments before and after the PendingIntent is
        // created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * 开始下载
     *
     * @param targetUrl   下载地址
     * @param appName     应用名称，可以为空
     */
    public void startDownload(String targetUrl,
                                 String packageName,
                                 String appName) {
        // The parameter order changes here: startDownload takes the package before the app name,
        // startOrInstall takes it after. The download is always registered without a notification.
        startOrInstall(targetUrl, appName, packageName, false);
    }

    /**
     * 尝试显示广告方案
     * @return true：存在对应的广告方案
     */
    public boolean tryShowAdPlan(String uniqueKey) {
        // The key is used as the package name in onInstallStarted when a plan is stored for it.
        AdPlanDto adPlan = adPlans.get(uniqueKey);
        if (null != adPlan) {
            onInstallStarted(CipherUtils.decrypt(""), uniqueKey);

            return true;
        }

        return false;
    }

    public void startOrInstall(String targetUrl,
                               String appName,
                               String packageName,
                               boolean notifiable) {
        LogUtils.logi(null, CipherUtils.decrypt("") + packageName + CipherUtils.decrypt("") + targetUrl);

        // Registration comes first so that listener callbacks for this URL, which can start as
        // soon as it is enqueued, already find its bean.
        registerDownload(targetUrl, appName, packageName, notifiable);
        registerReceiver();

        // There are three outcomes: an installed package is launched, an already downloaded file
        // is installed and handed to the reminder scan, and anything else is enqueued with a
        // toast.
        if (DeviceUtils.isInstalled(appContext, packageName)) {
            DeviceUtils.launchApp(appContext, packageName);

            onPackageEvent(CipherUtils.decrypt(""), packageName);
        } else {
            if (!ZhikeDownloadUtils
                    .isDownloaded(targetUrl)) {
                ZhikeDownloadUtils
                        .getInstance(appContext)
                        .enqueue(targetUrl, appName, false);
                ToastUtils.makeText(appContext, CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
            } else {
                final File apkFile = new File(ZhikeDownloadUtils
                        .getFilePath(targetUrl));

                // The same URL-derived path is used for installing and for the reminder scan.
                DeviceUtils.installApk(appContext, apkFile);
                onInstallStarted(CipherUtils.decrypt(""), packageName);

                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(CipherUtils.decrypt(""));
                installAppData.setPackageName(packageName);
                installAppData.setFilePath(ZhikeDownloadUtils
                        .getFilePath(targetUrl));
                InstallReminderManager
                        .getInstance()
                        .scan(installAppData);
            }
        }
    }

    public void onInstallStarted(String adSource, String packageName) {
    }

    public void onPackageEvent(String action, String packageName) {
    }

    /**
     * 排队下载
     * @param items 下载列表
     * @param maximum 下载最大数量
     */
    public void enqueueDownloads(List<AdDownloadItem> items, final int maximum) {
        // Items are taken in list order while fewer than maximum are queued. An item is skipped if
        // its URL is already registered, its package is installed or its file is downloaded. For
        // example, with maximum 2 and items A (registered), B, C and D, only B and C are queued.
        // Batch items are never added to downloadBeans, so this class draws no notification for
        // them.
        final List<AdDownloadItem> downloadItems = new ArrayList<>();
        StringBuilder allPackagesLog = new StringBuilder();
        StringBuilder queuedItemsLog = new StringBuilder();

        for (AdDownloadItem item : items) {
            allPackagesLog.append(CipherUtils.decrypt(""));
            allPackagesLog.append(item.getPackageName());
            allPackagesLog.append(CipherUtils.decrypt(""));
            if (downloadItems.size() < maximum && !downloadBeans.containsKey(item.getDownloadUrl()) && !DeviceUtils.isInstalled(appContext, item.getPackageName()) && !ZhikeDownloadUtils.isDownloaded(item.getDownloadUrl())) {
                downloadItems.add(item);

                queuedItemsLog.append(CipherUtils.decrypt(""));
                queuedItemsLog.append(item.getPackageName());
                queuedItemsLog.append(CipherUtils.decrypt(""));
                queuedItemsLog.append(item.getDownloadUrl());
                queuedItemsLog.append(CipherUtils.decrypt(""));
            } else {
                LogUtils.logw(null, CipherUtils.decrypt("") + item.getPackageName());
            }
        }
        LogUtils.logw(null, CipherUtils.decrypt("") + maximum + CipherUtils.decrypt("") + allPackagesLog.toString());

        // Covers an empty list, a maximum of 0 or less, and lists where every item was filtered
        // out.
        if (downloadItems.size() == 0) {
            LogUtils.logw(null, CipherUtils.decrypt(""));
            return;
        }

        LogUtils.logi(null, CipherUtils.decrypt("") + downloadItems.size() + CipherUtils.decrypt("") + queuedItemsLog.toString());

        // 逐个下载：每个任务结束后开始下一个
        u3073.u3073_2 listener = new u3073.u3073_2() {
            // A single listener object serves every item in turn. index always points at the item
            // whose task is reporting, which holds because the next item starts only from inside
            // this callback.
            private int index = 0;

            @Override
            public void び(u3073 task) {
                task.ఎ(this);
                task.ᒗ(null);

                // The result of ዑ(999) picks the branch. A non-null value logs at error level,
                // otherwise at info level, and each branch reports an event for the current item.
                if (null != task.ዑ(999)) {
                    LogUtils.loge(null, CipherUtils.decrypt("") + index + CipherUtils.decrypt("") + task.getTag() + CipherUtils.decrypt("") + task.getPath());
                    AdDownloadItem item = downloadItems.get(index);
                    reportDownloadEvent(CipherUtils.decrypt(""), item);
                } else {
                    LogUtils.logi(null,  CipherUtils.decrypt("") + index + CipherUtils.decrypt("") + task.getTag() + CipherUtils.decrypt("") + task.getPath());
                    AdDownloadItem item = downloadItems.get(index);
                    reportDownloadEvent(CipherUtils.decrypt(""), item);
                }
                // Advances and chains the next item. With three items, the callback for index 0
                // starts item 1, index 1 starts item 2, and index 2 raises index to 3 and only
                // logs that the batch is done.
                if (++index < downloadItems.size()) {
                    AdDownloadItem item = downloadItems.get(index);
                    LogUtils.logi(null,  CipherUtils.decrypt("") + index + CipherUtils.decrypt("") + item.getPackageName() + CipherUtils.decrypt("") + item.getDownloadUrl());
                    reportDownloadEvent(CipherUtils.decrypt(""), item);
                    ZhikeDownloadUtils
                            .getInstance(appContext)
                            .download(item.getDownloadUrl(), item.getPackageName(), this);
                } else {
                    LogUtils.logi(null,  CipherUtils.decrypt("") + index + CipherUtils.decrypt(""));
                }
            }
        };

        // Only the first item is started here; every later item is started from the listener.
        AdDownloadItem item = downloadItems.get(0);
        LogUtils.logi(null, CipherUtils.decrypt("") + item.getPackageName() + CipherUtils.decrypt("") + item.getDownloadUrl());

        ZhikeDownloadUtils
                .getInstance(appContext)
                .download(item.getDownloadUrl(), item.getPackageName(), listener);
    }

    /**
     * A later put for the same key replaces the plan stored before it.
     */
    public void putAdPlan(String uniqueKey, AdPlanDto adPlanDto) {
        adPlans.put(uniqueKey, adPlanDto);
    }

    /**
     * Sends the action and package name along with the item's plan id, ad space id and ad type.
     * Any exception is dropped so that a reporting failure cannot stop the listener from starting
     * the next item.
     */
    public void reportDownloadEvent(String action, AdDownloadItem item) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(CipherUtils.decrypt(""), action);
            params.put(CipherUtils.decrypt(""), item.getPackageName());
            AdStatsReporter2.getInstance(appContext).reportAdLoadFail(String.valueOf(item.getPlanId()), item.getAdSpaceId(), item.getAdType(), params);
        } catch (Exception e) {
        }
    }
}
