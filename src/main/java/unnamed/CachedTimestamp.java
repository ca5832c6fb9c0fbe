/*
 * Keeps one timestamp in a PrefsHelper store, with an in-memory copy. setTime writes both, and
 * getTime reads the store again only when the copy is more than 30 s older than the current time.
 */
package unnamed;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class CachedTimestamp {

    private final static int CACHE_DURATION_MS = 30 * 1000; // 30s
    private final PrefsHelper store = new PrefsHelper(SceneAdSdk.getApplication(), CipherUtils.decrypt(""));
    /**
     * Starts at 0, so the first getTime call always reads the store.
     */
    private long cachedTime = 0L;

    public long getTime() {
        long now = System.currentTimeMillis();
        // The current time is compared with the cached value itself, not with the time it was
        // loaded; e.g. a stored time 60 s old is read again on every call.
        if ((now - cachedTime) > CACHE_DURATION_MS) {
            cachedTime = store.getLong(CipherUtils.decrypt(""));
        }
        return cachedTime;
    }

    public void setTime(long time) {
        store.putLong(CipherUtils.decrypt(""), time);
        cachedTime = time;
    }

    public long getDurationMs() {
        return CACHE_DURATION_MS;
    }

}
