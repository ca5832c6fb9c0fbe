/*
 * Tracks downloads started through FileDownloader under a caller-chosen key, so they can be paused
 * one by one or all together. Each started key also goes into an insertion-ordered set. A
 * background thread writes that set as a JSON array to a file under IConstants.Path.ROOT_DIR.
 * loadTaskKeys reads the file back, but only when the context holds the permission it checks
 * first. startDownload stores the task, starts it and then persists its key. releaseTasks pauses
 * the tasks and drops both collections, and later calls recreate them lazily. The instance monitor
 * guards taskKeys between caller threads and the writer thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskManager {
    
    /**
     * Live tasks by key; null until the first startDownload and again after releaseTasks. A second
     * start with the same key replaces the stored task, and the map keeps only the newer one.
     */
    private Map<String, BaseDownloadTask> tasks;
    /**
     * Keys in first-start order with duplicates collapsed; this whole set is what gets serialized,
     * not just the newest key.
     */
    private Set<String> taskKeys = new LinkedHashSet<>();
    private static final String cacheFileName = CipherUtils.decrypt("");
    
    /**
     * Adds the key under the lock, then rewrites the full key list from a background runnable. The
     * write starts at offset 0 of the freshly opened file, and only after an exclusive file lock
     * is held.
     */
    private synchronized void persistKeys(String key) {
        // releaseTasks nulls the set, so the first persist afterwards starts a new one.
        if (taskKeys == null) {
            taskKeys = new LinkedHashSet<>();
        }
        taskKeys.add(key);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                File file = new File(IConstants.Path.ROOT_DIR, CipherUtils.decrypt(""));
                try (RandomAccessFile raf = new RandomAccessFile(file, CipherUtils.decrypt(""));
                     FileChannel channel = raf.getChannel()) {
                    // Polls every 500 ms until tryLock succeeds. An IOException or an
                    // OverlappingFileLockException (this JVM already holds a lock on the file, for
                    // example from an earlier runnable) is treated as busy and retried, so the
                    // loop ends only once a lock is obtained.
                    while (true) {
                        FileLock lock;
                        try {
                            lock = channel.tryLock();
                        } catch (IOException | OverlappingFileLockException e) {
                            LogUtils.loge(CipherUtils.decrypt(""), e);
                            lock = null;
                        }
                        if (lock == null) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            continue;
                        }
                        // Holding the manager lock while JSONArray copies taskKeys keeps
                        // persistKeys and releaseTasks from changing the set mid-copy.
                        synchronized (DownloadTaskManager.this) {
                            raf.write(new JSONArray(taskKeys).toString().getBytes(StandardCharsets.UTF_8.name()));
                        }
                        // If the write throws instead, the lock is still dropped when
                        // try-with-resources closes the channel.
                        lock.release();
                        break;
                    }
                } catch (IOException e) {
                    LogUtils.loge(CipherUtils.decrypt(""), e);
                }
            }
        });
    }
    
    /**
     * Pauses each stored task, then clears and nulls both collections; the file on disk is left
     * untouched.
     */
    public synchronized void releaseTasks() {
        if (tasks != null) {
            Set<String> keys = tasks.keySet();
            for (String key : keys) {
                BaseDownloadTask baseDownloadTask = tasks.get(key);
                if (baseDownloadTask != null) {
                    baseDownloadTask.pause();
                }
            }
            tasks.clear();
            tasks = null;
        }
        
        if (taskKeys != null) {
            taskKeys.clear();
            taskKeys = null;
        }
    }
    
    /**
     * Returns null when the context is null or the permission is missing. It returns an empty set
     * when the file is absent or its content does not parse as a JSON array. Otherwise it returns
     * the stored keys in file order.
     */
    public Set<String> loadTaskKeys(Context context) {
        if (context == null || ContextCompat.checkSelfPermission(context, CipherUtils.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> keys = new LinkedHashSet<>();
        File file = new File(IConstants.Path.ROOT_DIR, cacheFileName);
        if (file.exists() && file.isFile()) {
            String content = FileUtil.readText(file.getPath());
            try {
                JSONArray jsonArray = new JSONArray(content.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    keys.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge(CipherUtils.decrypt(""), e);
            }
        }
        return keys;
    }
    
    /**
     * Returns silently if url, path or key is empty. The task goes into the map before start() so
     * pauseDownload can find it as soon as it runs.
     */
    public void startDownload(String url, String path, String key, FileDownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
            return;
        }
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .ㅔ(key)
                .Ⅷ(100)
                .ኚ(5)
                .setListener(listener);
        if (tasks == null) {
            tasks = new Hashtable<>();
        }
        tasks.put(key, baseDownloadTask);
        baseDownloadTask.start();
        persistKeys(key);
    }
    
    /**
     * No-op for an unknown key, an empty key or a released manager; the task stays in the map and
     * its key stays persisted.
     */
    public void pauseDownload(String key) {
        if (tasks == null || TextUtils.isEmpty(key)) {
            return;
        }
        BaseDownloadTask baseDownloadTask = tasks.get(key);
        if (baseDownloadTask == null) {
            return;
        }
        baseDownloadTask.pause();
    }
}
