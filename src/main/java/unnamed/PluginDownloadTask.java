/*
 * Base for plugin downloaders that fetch a file to a fixed path, check it against the bean's md5
 * and retry a bounded number of times. start raises retryCount and hands the bean's URL and the
 * path to the subclass's download method. execute then checks the file: it deletes a bad file and
 * calls start again while canRetry allows. Otherwise it reports success or failure to the single
 * listener given through setListener.
 */
package unnamed;

import android.content.Context;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public abstract class PluginDownloadTask implements PluginDownloader {

    static final int MAX_RETRY_COUNT = 3;
    protected Context context;

    /**
     * 日志
     */
    private static final String LOG_TAG = CipherUtils.decrypt("");

    /**
     * 文件保存路径
     */
    private String filePath;

    /**
     * 插件bean
     */
    private PluginListBean pluginBean;

    /**
     * 下载回调
     */
    private DownloadListener listener;

    /**
     * Counts calls to start. It begins at 0 and is raised before each download, so it includes the
     * first attempt.
     */
    private int retryCount;

    PluginDownloadTask(Context context, PluginListBean pluginBean, String filePath) {
        this.filePath = filePath;
        this.pluginBean = pluginBean;
        this.context = context;
        this.retryCount = 0;
    }

    protected int getRetryCount() {
        return retryCount;
    }


    @Override
    public void setListener(DownloadListener callback) {
        listener = callback;
    }

    /**
     * 判断文件是否有效
     *
     * @return true表示文件完整可用
     */
    boolean isFileValid() {
        // A file that is missing or unreadable is invalid; otherwise the computed digest must
        // equal the bean's md5, ignoring case.
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            String md5 = PluginFileUtils.calculateMd5(file);
            if (getMd5().equalsIgnoreCase(md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否可以重试
     */
    protected boolean canRetry() {

        // With MAX_RETRY_COUNT 3, the first start sets the count to 1. Each failed check while the
        // count is 1, 2 or 3 starts another download, so the fourth failed check reports the error
        // after four downloads in total.
        return retryCount <= MAX_RETRY_COUNT;
    }

    void logInfo(String content) {
        LogUtils.logi(CipherUtils.decrypt(""), content);
    }

    /**
     * 获取插件的md5值
     */
    String getMd5() {
        return pluginBean.getMd5();
    }

    void reportError(String content) {
        logWarning(CipherUtils.decrypt("") + getUrl());
        // When no listener is set the failure is still logged, but nobody is notified.
        if (listener != null) {
            listener.onFailed(content);
        }
    }

    void logWarning(String content) {
        LogUtils.logw(CipherUtils.decrypt(""), content);
    }

    void execute() {
        // needRetry keeps execute from also reporting a result after it has started a new attempt.
        boolean canRetry = canRetry();
        boolean needRetry = false;
        boolean fileValid = isFileValid();

        if (!fileValid) {
            // The invalid file is removed before any retry, so the next download writes to an
            // empty path.
            deleteFile();

            if (canRetry) {
                needRetry = true;
                retry();
            }
        }

        if (!needRetry) {
            if (fileValid) {
                if (listener != null) {
                    listener.onDownloaded(getId(), filePath);
                }
            } else {
                reportError(CipherUtils.decrypt(""));
            }
        }
    }

    /**
     * 插件重试机制
     */
    protected void retry() {
        start();
    }

    /**
     * 获取插件下载链接
     */
    protected String getUrl() {
        return pluginBean.getUrl();
    }

    /**
     * 删除非法文件
     */
    void deleteFile() {
        File file = new File(filePath);
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    /**
     * 获取插件id
     */
    String getId() {
        return pluginBean.getId();
    }

    /**
     * 开始插件下载
     */
    @Override
    public void start() {
        retryCount++;
        download(getUrl(), filePath);
    }

    abstract void download(String url, String filePath);
}
