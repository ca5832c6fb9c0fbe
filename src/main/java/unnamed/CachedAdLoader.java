/*
 * Pairs an AdLoader with the moment it was cached, read from SystemClock.elapsedRealtime, and also
 * stamps that time onto the loader. Expiry compares the entry's age with the loader's own expire
 * setting in minutes, and the natural order sorts by priority, then weight, then hash code.
 */
package unnamed;

import android.os.SystemClock;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 广告缓存数据{@link AdLoader}封装
 * <p>优先级从小到大, 然后权重从小到大</p>
 *
 */
public class CachedAdLoader implements Comparable<CachedAdLoader> {

    public final AdLoader loader;
    /**
     * 广告缓存的时间，是一个时间戳
     */
    private final long cacheTime;

    private CachedAdLoader(AdLoader loader, long cacheTime) {
        this.loader = loader;
        this.cacheTime = cacheTime;
        loader.setCacheTime(cacheTime);
    }

    public static CachedAdLoader of(AdLoader loader) {
        return new CachedAdLoader(loader, SystemClock.elapsedRealtime());
    }

    @Override
    public String toString() {
        return CipherUtils.decode("") + loader.getPriorityS() +
                CipherUtils.decode("") + loader.getWeightL() +
                CipherUtils.decode("") + loader.getPositionId() +
                CipherUtils.decode("") + loader.getSource().getSourceType() +
                CipherUtils.decode("") + loader.getEcpm() +
                "}";
    }

    /**
     * 是否过期
     *
     * @return true 过期，不能使用了，false 没过期
     */
    public boolean isExpired() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long cacheExpireTime = loader.getCacheExpireTime();
        // Converts minutes to milliseconds: an expire time of 30 gives 1,800,000 ms, so an entry
        // cached at 10,000 ms is expired from 1,810,000 ms on. An expire time of 0 or less makes
        // every entry expired at once.
        long millis = cacheExpireTime * 60L * 1000L;
        return elapsedRealtime - cacheTime >= millis;
    }

    @Override
    public int compareTo(CachedAdLoader other) {
        // 优先级关系
        // 比较两条的s，s越小越靠前
        // 如果s相同的情况下，比较权重w，w越小越靠前
        if (loader == other.loader) {
            return 0;
        }
        if (loader.getPriorityS() < other.loader.getPriorityS()) {
            return -1;
        } else if (loader.getPriorityS() > other.loader.getPriorityS()) {
            return 1;
        }
        // 两条s值一样的情况下
        if (loader.getWeightL() < other.loader.getWeightL()) {
            return -1;
        } else if (loader.getWeightL() > other.loader.getWeightL()) {
            return 1;
        }
        // s和w都相同时按 hashCode 区分
        return Integer.compare(loader.hashCode(), other.loader.hashCode());
    }
}
