/*
 * Downloads a plugin file from a URL to a destination path with FileDownloader and guards the
 * transfer with a 3000 ms inactivity watchdog. download() builds and starts a BaseDownloadTask.
 * Its listener restarts the watchdog on two callbacks, calls execute() from the ڨ callback and
 * calls reportError() on failure. Both execute() and reportError() first stop the current task and
 * cancel the watchdog, so an older task's listener is detached before another attempt.
 * reportError() retries while the base class allows it; otherwise it reports the URL and passes
 * the error up.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u17aa;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 插件下载任务
 */
class DownloadPluginTask extends PluginDownloadTask {
    /**
     * Message code that the watchdog posts and removes; only this value triggers the timeout path
     * in handleMessage().
     */
    private static final int timeoutMessageWhat = 1;
    /**
     * Inactivity limit: if no reset arrives within 3000 ms of the last one, the handler treats the
     * download as failed.
     */
    private static final long timeoutMillis = 3000;

    /**
     * The current transfer, kept so stopDownload() can pause it and detach its listener; null
     * until the first download() call.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructs this task.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    private final class TimeoutHandler extends Handler {

        /**
         * Removing before re-posting keeps at most one pending timeout, so each call moves the
         * deadline to 3000 ms from now.
         */
        private void resetTimeout() {
            removeMessages(timeoutMessageWhat);
            sendEmptyMessageDelayed(timeoutMessageWhat, timeoutMillis);
        }

        private void cancelTimeout() {
            removeMessages(timeoutMessageWhat);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs only when no reset came within the window; it logs a warning and then goes
            // through the same reportError() path as a download failure, which may retry.
            if (msg.what == timeoutMessageWhat) {
                logWarning(com.zensaza.app.CipherUtils.decrypt(""));
                reportError(com.zensaza.app.CipherUtils.decrypt(""));
            }
        }
    }

    DownloadPluginTask(Context context, PluginListBean pluginBean, String idLogSuffixAsEncrypted) {
        super(context, pluginBean, idLogSuffixAsEncrypted);
    }

    @Override
    void reportError(String errorMsg) {
        // Pausing the old task and clearing its listener first means a late callback from that
        // task cannot start a second retry or report.
        stopDownload();
        // While the base class still allows retries, this logs the retry count and retries;
        // otherwise it logs the count, sends an event with the URL and hands the message to the
        // base class.
        if (canRetry()) {
            LogUtils.logw(com.zensaza.app.CipherUtils.decrypt(""), com.zensaza.app.CipherUtils.decrypt("") + getRetryCount());
            retry();
        } else {
            LogUtils.loge(com.zensaza.app.CipherUtils.decrypt(""), com.zensaza.app.CipherUtils.decrypt("") + getRetryCount());
            EventReporter2.report(context, getUrl());
            super.reportError(errorMsg);
        }
    }

    @Override
    void execute() {
        // Clears any running download and pending timeout before the base class flow runs again,
        // so it never overlaps an active transfer.
        stopDownload();
        super.execute();
    }

    @Override
    void download(String url, String destPath) {
        File file = new File(destPath);

        final String fileName = file.getName();
        // The file name is set from destPath as well as the full path; the listener below maps the
        // library's callbacks onto this task's error, restart and watchdog logic.
        downloadTask = FileDownloader.getImpl().create(url)
                .setPath(destPath)
                .ㅔ(file.getName())
                .Ⅷ(1000)
                .ᮉ(true)
                .ኚ(3)
                .setListener(new u17aa() {

                    @Override
                    protected void ଏ(BaseDownloadTask task, Throwable throwable) {
                        super.ଏ(task, throwable);
                        // The throwable's message, which may be null, is passed unchanged into the
                        // retry-or-report path.
                        reportError(throwable.getMessage());
                    }

                    @Override
                    protected void ڨ(BaseDownloadTask task) {
                        super.ڨ(task);
                        LogUtils.logi(com.zensaza.app.CipherUtils.decrypt(""), fileName + com.zensaza.app.CipherUtils.decrypt(""));
                        // Calls execute(), which stops this download and reruns the base class
                        // flow.
                        execute();
                    }

                    @Override
                    protected void づ(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                        super.づ(task, e, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void ᖏ(BaseDownloadTask task) {
                        super.ᖏ(task);
                        // Starts the inactivity window at this callback, before any byte counts
                        // arrive.
                        timeoutHandler.resetTimeout();
                    }

                    @Override
                    protected void ᆧ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.ᆧ(task, soFarBytes, totalBytes);
                        // Integer division by 1000 truncates, so 2,499 of 10,000 bytes logs as 2
                        // of 10.
                        int currentKb = soFarBytes / 1000;
                        int totalKb = totalBytes / 1000;
                        LogUtils.logi(com.zensaza.app.CipherUtils.decrypt(""), fileName + com.zensaza.app.CipherUtils.decrypt("") + currentKb + com.zensaza.app.CipherUtils.decrypt("") + totalKb + com.zensaza.app.CipherUtils.decrypt(""));
                        timeoutHandler.resetTimeout();
                    }
                });
        downloadTask.start();
    }

    /**
     * Works before any download exists: the task is only touched when non-null, and the timeout is
     * cancelled either way.
     */
    private void stopDownload() {
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask.setListener(null);
        }
        timeoutHandler.cancelTimeout();
    }
}
