/*
 * Counts ad shows made within 24 hours of the user's attribution time and hands the running total
 * to the show callback as text. The total is also written to MMKV. The count starts from a value
 * read from the store when the object is built. After that it changes only under the write lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceProvider;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告展示计数器
 * <p>
 */
public class AdShowCounter implements AdShowInterceptor {
    private static final String TAG = CipherUtils.decrypt("");

    private static final String PREFS_NAME = CipherUtils.decrypt("");

    /**
     * 存储计数时的key
     */
    private static final String COUNT_KEY = CipherUtils.decrypt("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvUtils.getMmkv(CipherUtils.decrypt(""));
    private int showCount = store.getInt(CipherUtils.decrypt(""), 0);

    @Override
    public void onShow(ShowCallback callback) {
        IUserService service = ServiceProvider.getService(IUserService.class);
        if (service != null) {
            long userAttributionTime = service.getUserAttributionTime();
            // 距归因时间超过24小时，则不再记录
            if (System.currentTimeMillis() - userAttributionTime > 24 * 60 * 60 * 1000) {
                LogUtils.logd(TAG, CipherUtils.decrypt(""));
                return;
            }
        }
        // Increment, callback and store write run under one write lock, so concurrent shows each
        // get a distinct number: from 5, two shows report 6 and 7.
        lock.writeLock().lock();
        try {
            showCount++;
            LogUtils.logd(TAG, CipherUtils.decrypt("") + showCount);
            // The callback runs before the store write and while the lock is held, so a slow
            // callback delays other shows.
            callback.onResult(String.valueOf(showCount));
            store.encode(COUNT_KEY, showCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void onAdLoaded(AdLoader loader, ShowCallback callback) {

    }

    @Override
    public int getModuleId() {
        return 10030;
    }
}
