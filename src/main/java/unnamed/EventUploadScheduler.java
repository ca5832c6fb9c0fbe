/*
 * Buffers stat events in a StatCacheWriter and uploads them in batches of 20, or after a 15-second
 * delay. At most one delayed flush is pending at a time. scheduleFlush sets a flag that run
 * clears, so records arriving during the wait add no extra timers.
 */
package unnamed;

import android.os.Handler;

import com.zensaza.app.CipherUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 数据发送的定时器
 */
public final class EventUploadScheduler implements EventSink, Runnable, EventRecorder {
	private final StatCacheWriter buffer; // 本地用于缓存的
	private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15L);
	private static final int BATCH_SIZE = 20; // 批量发送量
	private Handler handler;
	private volatile boolean scheduled; // 是否已经调度

	public EventUploadScheduler(EventUploadConfig config) {
		this.buffer = new StatCacheWriter(config, this);

		handler = StatUtils.createHandler(CipherUtils.decrypt(""));

		buffer.initCache();
		// Construction loads the cache, flushes anything already stored (threshold 1) and then
		// arms the first timer.
		buffer.flushWhenReached(1);
		scheduleFlush(1);
	}

	/**
	 * 发送缓存中的数据
	 */
	@Override
	public void flush() {
		buffer.flush();
	}

	/**
	 * 定时任务：清除调度标记并发送缓存中的数据
	 */
	@Override
	public void run() {
		// Clearing the flag before flushing lets records that arrive during the flush arm a new
		// timer.
		scheduled = false;
		buffer.flush();
	}

	/**
	 * 1.将传入的数据写入本地缓存
	 * 2.达到批量发送量时发送，并调度定时发送
	 */
	@Override
	public void recordStat(String msgType, JSONObject stat) {
		buffer.recordStat(msgType, stat);
		buffer.flushWhenReached(BATCH_SIZE);
		scheduleFlush(3);
	}

	/**
	 * Takes effect only while a delayed flush is pending.
	 */
	public void cancelScheduledFlush() {
		if (scheduled && handler != null) {
			handler.removeCallbacks(this);
			handler = null;
		}
	}

	/**
	 * 将发送任务放到定时器延迟执行
	 *
	 * @param why 调度原因
	 */
	@Override
	public void scheduleFlush(int why) {
		StatUtils.log(CipherUtils.decrypt("") + why);
		if (scheduled) {
			return;
		}
		scheduled = true;
		StatUtils.log(CipherUtils.decrypt("") + why);
		handler.postDelayed(this, FLUSH_DELAY_MILLIS);
	}

	/**
	 * 提交统计数据到 StatCacheWriter
	 *
	 * @param jsonObject 提交统计数据
	 */
	public void submit(JSONObject jsonObject) {
		buffer.saveBatch(jsonObject);
	}

}
