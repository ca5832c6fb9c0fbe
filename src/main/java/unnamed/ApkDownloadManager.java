/*
 * Downloads APK files through the system DownloadManager and can start installing each one when
 * its download completes. A lazily created singleton registers two broadcast receivers when it is
 * built: one for finished downloads and one for newly added packages. A tagged download stays in
 * pendingTags until its completion broadcast arrives. If auto-install was requested, its tag also
 * stays in installTags until a package with that same name is added, so tags double as package
 * names. Once both lists are empty, releaseIfIdle unregisters the receivers, clears all state and
 * drops the singleton, and the next getInstance builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.stepaward.base.utils.InstallHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ApkDownloadManager instance;
    private BroadcastReceiver downloadReceiver; // 下载广播
    private BroadcastReceiver packageReceiver; // 安装包广播
    private Context context;
    // 下载任务的Tag
    private List<String> pendingTags;
    private List<String> installTags;
    // 任务ID与Tag的映射
    private ConcurrentHashMap<Long, String> downloadTags;

    // 系统的下载服务
    private DownloadManager downloadManager;

    private ApkDownloadManager(Context context) {
        // Holding the application context keeps this long-lived singleton from retaining an
        // Activity.
        this.context = context.getApplicationContext();
        // Synchronized lists because startDownload adds tags on a background thread while the
        // receivers remove them on the main thread.
        pendingTags = Collections.synchronizedList(new ArrayList<String>());
        installTags = Collections.synchronizedList(new ArrayList<String>());
        downloadTags = new ConcurrentHashMap<>();
        registerReceivers();
    }

    private void registerReceivers() {
        // 安装包的广播接收器
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Matches only when the added package's name equals a tag that was queued for
                    // auto-install.
                    if (installTags.contains(packageName)) {
                        InstallHelper.onPackageInstalled(context, packageName);
                        installTags.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageFilter);

        // 下载的广播接收者
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Defaults to -1 when the broadcast carries no download id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager.Query query = new DownloadManager.Query();
                // 通过ID，从系统中查询下载项
                query.setFilterById(downloadId);
                // Relies on downloadManager having been assigned by startDownload before any
                // completion broadcast arrives.
                Cursor cursor = downloadManager.query(query);
                // 检查下载状态
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    String localPath = null;
                    try {
                        // Only a successful download yields a file path; a failed or missing row
                        // leaves localPath null, so no install starts, but the tag is still
                        // removed below.
                        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            // 文件路径
                            localPath = cursor.getString(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // downloadTags has no entry for untagged downloads, so get returns null,
                    // contains(null) is false, and those downloads never auto-install.
                    if (localPath != null && installTags.contains(downloadTags.get(downloadId))) {
                        // 开启安装
                        InstallHelper.installApk(localPath, ApkDownloadManager.this.context);
                    }
                    // 从待下载列表中移除
                    String downloadTag = downloadTags.get(downloadId);
                    // Runs whether or not the download succeeded. An auto-install tag stays in
                    // installTags until its package is added, and until then the manager does not
                    // release.
                    pendingTags.remove(downloadTag);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void releaseIfIdle() {
        if (pendingTags.isEmpty() && installTags.isEmpty()) {
            reset();
        }
    }

    /**
     * Unregisters both receivers, and unregistering twice throws, so this runs once per instance;
     * release and releaseIfIdle are the two routes here.
     */
    private void reset() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingTags.clear();
        installTags.clear();
        downloadTags.clear();
        // 清除单例
        instance = null;
    }

    /**
     * Runs on a background thread started by downloadAsync. The file name is appname with ".apk"
     * appended if it is missing; for example, "Game" becomes "Game.apk". A null appname is
     * replaced by the current time in milliseconds, giving a name like "<millis>.apk".
     */
    private void startDownload(final String appname, String downloadUrl, String downloadTag, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        try {
            Uri downloadUri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            String fileName = appname;
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!fileName.endsWith(".apk")) {
                fileName = fileName + ".apk";
            }
            // 指定下载目录和文件名
            request.setDestinationInExternalPublicDir(StoragePaths.DOWNLOAD_DIR, fileName);
            String description = appname != null ? appname : "";
            request.setDescription(description + "新版本下载"); // 下载描述
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 通知显示
            request.setMimeType("application/vnd.android.package-archive"); // 声明是 apk 类型
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // 开始下载，获得任务ID
            long downloadId = downloadManager.enqueue(request);
            // Untagged downloads are enqueued but never tracked, so they never install
            // automatically and never keep the manager alive.
            if (!TextUtils.isEmpty(downloadTag)) {
                downloadTags.put(downloadId, downloadTag);
                pendingTags.add(downloadTag);
                if (autoInstall) {
                    installTags.add(downloadTag);
                }
            }
        } catch (Exception e) {
            // 主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, appname + "下载出错", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Double-checked locking; the context argument is only used when the first instance is created
     * and is ignored afterwards.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Tears down immediately, even while downloads or installs are still pending.
     */
    public static void release() {
        if (instance != null) {
            instance.reset();
        }
    }

    /**
     * Starts a new thread on every call, so the caller is not blocked while the request is
     * enqueued.
     */
    public void downloadAsync(final String appname, final String downloadUrl, final String downloadTag, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(appname, downloadUrl, downloadTag, autoInstall);
            }
        }).start();
    }
}
