/*
 * Serializes all stat-cache database work onto one Handler: the package-level methods only post
 * messages, and handleMessage runs them one at a time through dispatchMessage. A flush counts the
 * cached rows and, once the count reaches the requested threshold, runs call() inside a Room
 * transaction to read and mark the pending stats, then passes the list to the StatDbWriter. A
 * message that fails because the database is locked is wrapped and re-sent, up to two times,
 * before the exception is rethrown.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.NetDataUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计缓存写入类，用于向缓存数据库写入数据
 *
 */
final class StatCacheWriter implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Receives each list read out by a flush; enqueue is its only use in this class.
     */
    private final StatDbWriter statBatchUploader;
    private final Handler handler;
    /**
     * May be null; when present, it gets onProgress(2) whenever a flush finds a non-zero row
     * count.
     */
    private final EventRecorder progressCallback;
    /**
     * Set only after the hook is installed; it stays false if the field lookup fails or the field
     * is null, so the hook is attempted again on the next message.
     */
    private volatile boolean trackerHooked = false;

    /**
     * Each what code selects a branch in dispatchMessage, and obj carries that branch's payload:
     * nothing, a JSONObject, a boxed Integer threshold, or a Stat.
     */
    private static final int MSG_INIT_CACHE = 101;  // 初始化缓存
    private static final int MSG_SAVE_BATCH = 102;  // 批量存入
    private static final int MSG_FLUSH_IF_OVER = 103;  // 缓存数超过某个值之后自动刷新
    private static final int MSG_SAVE_STAT = 104;  // 存入单条统计

    StatCacheWriter(EventUploadConfig statReportConfig, EventRecorder progressCallback) {
        this.statBatchUploader = new StatDbWriter(statReportConfig);
        this.progressCallback = progressCallback;
        // All DAO work posted by this class runs from handleMessage on this handler, in the order
        // the messages were sent.
        this.handler = StatUtils.createHandler(CipherUtils.decrypt(""), this);
    }

    private void dispatchMessage(Message msg) {
        // obj is either the raw payload or, on a retried message, a MessageWrapper around it, so
        // each branch unwraps it first.
        final Object extra = msg.obj;
        switch (msg.what) {
            case MSG_INIT_CACHE:
                com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().clearReportingStats();
                com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().startNewBatch();
                StatUtils.log(CipherUtils.decrypt(""));
                break;
            case MSG_SAVE_BATCH:
                JSONObject jo;
                if (extra instanceof MessageWrapper) {
                    jo = (JSONObject) ((MessageWrapper) extra).payload;
                } else {
                    jo = (JSONObject) extra;
                }
                // A null or empty parse result inserts and logs nothing.
                List<Stat> dataList = StatUtils.parseStats(jo);
                if (dataList != null && !dataList.isEmpty()) {
                    com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().insertAll(dataList);
                    StatUtils.log( CipherUtils.decrypt("") + dataList);
                }
                break;
            case MSG_FLUSH_IF_OVER:
                StatUtils.log(CipherUtils.decrypt(""));
                int need ;
                if (extra instanceof MessageWrapper) {
                    need = (int) ((MessageWrapper) extra).payload;
                } else {
                    // The threshold arrives as a boxed Integer from flushWhenReached; the cast
                    // unboxes it.
                    need = (int) extra;
                }

                int count = 0;
                try {
                    count = com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().count();
                } catch (Exception e) {
                    LogUtils.loge(CipherUtils.decrypt(""), e);
                }

                if (progressCallback != null && count != 0) {
                    progressCallback.onProgress(2);
                }

                // Example: with need 50, a count of 30 uploads nothing and a count of 60 uploads
                // whatever call() returns; flush passes 0, so any non-empty cache is uploaded.
                if (count != 0 && count >= need) {
                    // 在事务中读取待上传的数据，交给上传器
                    List<Stat> statReportList = com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getDatabase().runInTransaction(this);
                    // The list is enqueued only after the transaction has returned, and it may be
                    // empty if the pending query failed inside call().
                    statBatchUploader.enqueue(statReportList);
                    StatUtils.log(CipherUtils.decrypt("") + statReportList);
                }
                break;
            case MSG_SAVE_STAT:
                Stat stat;
                if (extra instanceof MessageWrapper) {
                    stat = (Stat) ((MessageWrapper) extra).payload;
                } else {
                    stat = (Stat) extra;
                }

                com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().insert(stat);
                StatUtils.log( CipherUtils.decrypt("") + stat);
                break;
            default:
        }

    }

    private void retryLater(Message event, SQLiteDatabaseLockedException e) {
        // 若是重入锁失败，尝试重试一次
        Object object = event.obj;
        if (object instanceof MessageWrapper) {
            MessageWrapper wrapper = ((MessageWrapper) object);
            // Trace: the first failure wraps the message with count 1 and retries after 3 s; the
            // second failure finds count 1, raises it to 2 and retries after 5 s; a third failure
            // finds 2 and rethrows.
            if (wrapper.retryCount != 1) {
                throw e;
            }
            wrapper.retryCount++;
            // Closes a transaction still open on this thread before the message is sent again.
            if (com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getDatabase().inTransaction()) {
                com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getDatabase().endTransaction();
            }
            LogUtils.logd( CipherUtils.decrypt(""),  CipherUtils.decrypt(""));
            // 正在处理的消息不能再次入队，发送其副本
            handler.sendMessageDelayed(Message.obtain(event), 5_000);
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.retryCount = 1;
            wrapper.payload = object;
            // obj is replaced before the copy is made, so the retried message carries the wrapper
            // with count 1 instead of the bare payload.
            event.obj = wrapper;
            LogUtils.logd( CipherUtils.decrypt(""),
                    CipherUtils.decrypt(""));
            handler.sendMessageDelayed(Message.obtain(event), 3_000);
        }
    }

    /**
     * Replaces a Runnable held in a field of the Room InvalidationTracker with a wrapper that logs
     * any Exception it throws, and does this at most once per instance.
     */
    private void hookInvalidationTracker() {
        if (trackerHooked) {
            return;
        }

        try {
            InvalidationTracker tracker = com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(CipherUtils.decrypt(""));
            field.setAccessible(true);
            final Runnable runnable = (Runnable) field.get(tracker);
            if (runnable == null) {
                return;
            }

            // The wrapper still runs the original Runnable; only Exception subclasses are caught,
            // so an Error still propagates.
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        LogUtils.loge(CipherUtils.decrypt(""), e);
                    }
                }
            });
            trackerHooked = true;
        } catch (Exception e) {
            LogUtils.loge(CipherUtils.decrypt(""), e);
        }
    }

    /**
     * 处理消息，数据库被锁时延迟重试
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Attempted before every dispatch until it succeeds, so the hook is in place before later
        // database work on this thread.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Only a locked-database exception is retried; any other exception propagates out of
            // handleMessage.
            retryLater(msg, e);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /* 触发发送缓存 */
    void flush() {
        flushWhenReached(0);
    }

    /* 将单条统计写入缓存 */
    void recordStat(String eventId, JSONObject extra) {
        // The Stat is built on the caller's thread; only the insert goes through the handler.
        Stat stat = StatUtils.createStat(eventId, extra);
        Message message = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(message);
    }

    /* 检测缓存数量是否超过需要的值，超过进行上传缓存 */
    void flushWhenReached(int need) {
        Message message = handler.obtainMessage(MSG_FLUSH_IF_OVER, need);
        handler.sendMessage(message);
    }

    /* 初始化缓存数据 */
    void initCache() {
        Message message = handler.obtainMessage(MSG_INIT_CACHE);
        handler.sendMessage(message);
    }

    /* 将业务统计数据批量写入数据库 */
    void saveBatch(JSONObject statData) {
        // The JSON is prepared on the caller's thread before it is posted.
        statData = NetDataUtils.prepareJson(statData);
        Message msg = handler.obtainMessage(MSG_SAVE_BATCH, statData);
        handler.sendMessage(msg);
    }

    @Override
    public List<Stat> call() throws Exception {
        // Runs inside the transaction opened by runInTransaction during a flush.
        com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().startNewBatch();

        List<Stat> dataList;
        try {
            dataList = com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().queryPendingStats();
        } catch (Exception e) {
            // If the query fails, the empty list is returned below and markReporting is not
            // called.
            dataList = new ArrayList<>();
            LogUtils.loge(CipherUtils.decrypt(""), e);
        }

        List<String> batchList = new ArrayList<>();
        if (dataList.isEmpty()) {
            return dataList;
        }

        for (Stat statServerData : dataList) {
            // The sessionIds of every returned stat are passed together in one markReporting call.
            batchList.add(statServerData.sessionId);
        }
        com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase.getStatDao().markReporting(batchList);
        return dataList;
    }

    /** 重试时包裹原消息内容 */
    private static class MessageWrapper {
        Object payload;
        /**
         * 1 after the first retry and 2 after the second; dispatchMessage reads only payload.
         */
        int retryCount;
    }

}
