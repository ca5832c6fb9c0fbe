/*
 * Keeps one process-wide pool of ad loaders, mapping a position id string to a sorted concurrent
 * set of CachedAdLoader wrappers. Most operations come in a plain form that uses the id as the key
 * and a prefixed form that puts a fixed string from CipherUtils.decrypt in front of it, so both
 * kinds of entries share one map but stay apart. Adds go through addLoader, which tags the loader
 * by its worker's mode, stores the result of toCache() and renumbers impression order. Reads go
 * through pollLoader or hasCachedLoader, which first prune expired and already-shown entries.
 * Debug logging is gated by SceneAdSdk.isDebug().
 */
package unnamed;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存池
 */
public class AdCache implements AdCacheApi, AdCacheQuery {

    /**
     * Log tag used by every LogUtils.logi call in this class.
     */
    private static final String TAG = CipherUtils.decrypt("");

    /**
     * 广告缓存池
     */
    private final Map<String, ConcurrentSkipListSet<CachedAdLoader>> cacheMap;

    /**
     * 普通缓存
     */
    public static final int MODE_PLAIN = 0;
    /**
     * 带前缀的缓存
     */
    public static final int MODE_PREFIXED = 1;

    /**
     * Private, so the only instance is the one built by InstanceHolder.
     */
    private AdCache() {
        // A ConcurrentHashMap lets several threads read and add keys without outside locking; once
        // a key's set exists, later adds reuse that set.
        cacheMap = new ConcurrentHashMap();
    }

    /**
     * 单例实现
     *
     * @return AdCache
     */
    public static AdCache getInstance() {
        // The JVM initialises InstanceHolder once, on the first call, so every caller gets the
        // same AdCache without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public AdLoader takeLoader(String positionId) {
        // Passes retrieve=true, so the cache quote count is not raised. The returned loader stays
        // in the pool: pollLoader removes only expired or shown entries, so the same loader is
        // offered again until it expires, is shown, or is removed.
        return pollLoader(positionId, true);
    }

    /**
     * 从缓存中取出loader，并计入缓存引用次数
     *
     * @param positionId 广告源id
     * @return 缓存中的loader
     */
    @Override
    public AdLoader acquireLoader(String positionId) {
        // Passes retrieve=false, so each call raises the returned loader's cache quote count by
        // one.
        return borrowLoader(positionId);
    }

    /**
     * 从缓存中取出loader，并计入缓存引用次数
     *
     * @param positionId 缓存key
     * @return 缓存中的loader
     */
    private AdLoader borrowLoader(String positionId) {
        return pollLoader(positionId, false);
    }

    /**
     * 广告是否在缓存池中
     *
     * @param positionId 广告源id
     * @return true，广告已在广告缓存池中；否则false，不存在
     */
    @Override
    public boolean hasLoader(String positionId) {
        return hasCachedLoader(positionId);
    }

    /**
     * 添加缓存
     *
     * @param positionId 广告源id
     * @param adLoader   广告loader
     */
    @Override
    public void cacheLoader(String positionId, AdLoader adLoader) {
        addLoader(positionId, adLoader);
    }

    @Override
    public void removeLoader(String positionId, AdLoader loader) {
        removeLoaderEntry(positionId, loader);
    }

    /**
     * A key whose entries are all expired or shown reports false, and the key is left holding an
     * empty set.
     */
    private boolean hasCachedLoader(String positionId) {
        if (positionId == null) {
            return false;
        }

        boolean has = false;
        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedAdLoader> adLoaders = cacheMap.get(positionId);
            // A query that changes state: it prunes the shared set before the emptiness check, so
            // a stale entry never makes this return true.
            removeInvalid(adLoaders);
            if (adLoaders != null && !adLoaders.isEmpty()) {
                has = true;
            }
        }
        return has;
    }

    @Override
    public AdLoader takeLoaderPrefixed(String positionId) {
        return pollLoader(CipherUtils.decrypt("") + positionId, true);
    }

    @Override
    public AdLoader borrowPrefixedLoader(String positionId) {
        return borrowLoader(CipherUtils.decrypt("") + positionId);
    }

    /**
     * Returns the first live entry in the set's sort order, or null if the key is missing or
     * nothing valid remains. Example: with A expired and B valid, removeInvalid drops A and
     * first() yields B; with retrieve=false, B's quote count rises from 0 to 1.
     */
    private AdLoader pollLoader(String positionId, boolean retrieve) {
        if (!cacheMap.containsKey(positionId)) {
            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> adLoadersQueue = cacheMap.get(positionId);
        if (adLoadersQueue == null || adLoadersQueue.isEmpty()) {
            return null;
        }

        // Pruning runs before first(), because first() throws on an empty set, so the second
        // emptiness check is needed.
        removeInvalid(adLoadersQueue);
        if (adLoadersQueue.isEmpty()) {
            return null;
        }

        CachedAdLoader first = adLoadersQueue.first();
        AdLoader adLoader = first.loader;
        // The head is checked again because it can expire after removeInvalid ran. Each recursive
        // call removes one entry, so the recursion ends after at most as many calls as there are
        // entries.
        if (first.isExpired()) {
            // 缓存过期不给用 并删除它
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                }
            }
            adLoadersQueue.remove(first);
            return pollLoader(positionId, retrieve);
        } else if (adLoader.isHasTransferShow()) {
            // 已展示过的广告不再使用 并删除它
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                }
            }
            adLoadersQueue.remove(first);
            return pollLoader(positionId, retrieve);
        }

        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoadersQueue.toString());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoadersQueue.toString());
            }
        }

        // Only borrows (retrieve=false) count as references; takes leave the count unchanged.
        if (!retrieve) {
            adLoader.addCacheQuoteCount();
        }

        // Every loader handed out gets -1.0 written into its statistics bean's ad pool cache
        // placement ECPM.
        adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return adLoader;
    }

    /**
     * ConcurrentSkipListSet iterators are weakly consistent, so removing through the set while
     * iterating does not throw ConcurrentModificationException.
     */
    private void removeInvalid(ConcurrentSkipListSet<CachedAdLoader> adLoaders) {
        if (adLoaders == null) {
            return;
        }
        Iterator<CachedAdLoader> it = adLoaders.iterator();
        while (it.hasNext()) {
            CachedAdLoader cachedAdLoader = it.next();
            if (cachedAdLoader.isExpired()) {
                adLoaders.remove(cachedAdLoader);
            } else if (cachedAdLoader.loader.isHasTransferShow()) {
                adLoaders.remove(cachedAdLoader);
            }
        }
    }

    /**
     * Numbers entries in the set's iteration order. Example: three entries with startIndex 1 get
     * orders 1, 2, 3; with startIndex 0 they get 0, 1, 2.
     */
    private void updateImpressionOrder(ConcurrentSkipListSet<CachedAdLoader> adLoaders, int startIndex) {
        if (adLoaders == null) {
            return;
        }
        int order = startIndex;
        Iterator<CachedAdLoader> it = adLoaders.iterator();
        while (it.hasNext()) {
            CachedAdLoader cachedAdLoader = it.next();
            AdLoader adLoader = cachedAdLoader.loader;
            adLoader.setImpressionOrder(order);
            order++;
        }
    }

    /**
     * Empties the key's set but leaves the key in the map, so containsKey stays true and later
     * adds reuse the same set.
     */
    private void clearCache(String positionId) {
        if (positionId == null) {
            return;
        }
        if (positionId.startsWith(CipherUtils.decrypt(""))) {
            LogUtils.logi(TAG, CipherUtils.decrypt("")
                    + positionId + CipherUtils.decrypt(""));
        } else {
            LogUtils.logi(TAG, CipherUtils.decrypt("")
                    + positionId + CipherUtils.decrypt(""));
        }
        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedAdLoader> cachedAdLoaders = cacheMap.get(positionId);
            if (cachedAdLoaders != null) {
                cachedAdLoaders.clear();
                if (SceneAdSdk.isDebug()) {
                    if (positionId.startsWith(CipherUtils.decrypt(""))) {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + cachedAdLoaders.toString());
                    } else {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + cachedAdLoaders.toString());
                    }
                }
            }
        }
    }

    /**
     * Removal depends on the set's ordering treating a fresh CachedAdLoader.of(loader) as matching
     * the stored wrapper, because ConcurrentSkipListSet finds elements by comparison, not by
     * equals.
     */
    private void removeLoaderEntry(String positionId, AdLoader loader) {
        if (positionId == null) {
            return;
        }
        if (cacheMap.containsKey(positionId)) {
            ConcurrentSkipListSet<CachedAdLoader> adLoaders = cacheMap.get(positionId);
            // An empty set skips both the removal and the debug dump.
            if (!adLoaders.isEmpty()) {
                boolean removed = adLoaders.remove(CachedAdLoader.of(loader));
                // This log is written whether or not debug mode is on, but only when an entry was
                // actually removed.
                if (removed) {
                    if (positionId.startsWith(CipherUtils.decrypt(""))) {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + loader.getPositionId());
                    } else {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + loader.getPositionId());
                    }
                }
                if (SceneAdSdk.isDebug()) {
                    if (positionId.startsWith(CipherUtils.decrypt(""))) {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + adLoaders.toString());
                    } else {
                        LogUtils.logi(TAG, CipherUtils.decrypt("")
                                + positionId + CipherUtils.decrypt("") + adLoaders.toString());
                    }
                }
            }
        }
    }

    /**
     * A null loader is ignored silently. A loader that does not support caching is only logged and
     * never stored.
     */
    private void addLoader(String positionId, AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        if (!adLoader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (positionId.startsWith(CipherUtils.decrypt(""))) {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, CipherUtils.decrypt("")
                            + positionId + CipherUtils.decrypt("") + adLoader.getPositionId());
                }
            }
            return;
        }
        AdWorker adWorker = adLoader.getTargetWorker();
        if (adWorker != null) {
            // The vAdPosId cache mode and host request checks come first, so a worker that also
            // fills the high ECPM pool is still tagged only as a vAdPosId request. With no target
            // worker, no tag is set.
            if (adWorker.isFillVAdPosIdCacheMode() || adWorker.isLoadVAdPosIdHostRequest()) { //缓存池组件vAdPosId模式下
                adLoader.setVADPosIdRequest();
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                adLoader.setHighEcpmPoolCache();
            }
        }
        // The mode flags are set on adLoader before conversion. The object stored, logged and
        // numbered is the one toCache() returns.
        AdLoader loaderToCache = adLoader.toCache();

        ConcurrentSkipListSet<CachedAdLoader> adLoaders;
        // An existing set is reused. Otherwise computeIfAbsent creates the set atomically, so two
        // threads adding to a new key end up sharing one set.
        if (cacheMap.containsKey(positionId)) {
            adLoaders = cacheMap.get(positionId);
            if (adLoaders == null) {
                // If the key's value is null here, a new set is built; the put below installs it
                // in the map.
                adLoaders = new ConcurrentSkipListSet<>();
            }
        } else {
            adLoaders = cacheMap.computeIfAbsent(positionId, key -> new ConcurrentSkipListSet<>());
        }
        adLoaders.add(CachedAdLoader.of(loaderToCache));
        // 普通模式且已有成功的loader时，展示顺序从1开始
        boolean needReorder = adWorker != null && adWorker.isNormalMode() && adLoader.getSucceedLoader() != null;
        // Renumbering runs after the add so the new entry gets its place too. The reorder test
        // reads the original adLoader. Example: three entries in normal mode with a succeeded
        // loader get 1, 2, 3; otherwise they get 0, 1, 2.
        updateImpressionOrder(adLoaders, needReorder ? 1 : 0);
        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + loaderToCache.getPositionId());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + loaderToCache.getPositionId());
            }
        }
        // Usually writes back the set that is already mapped. It matters when the set was newly
        // built above.
        cacheMap.put(positionId, adLoaders);
        if (SceneAdSdk.isDebug()) {
            if (positionId.startsWith(CipherUtils.decrypt(""))) {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoaders.toString());
            } else {
                LogUtils.logi(TAG, CipherUtils.decrypt("")
                        + positionId + CipherUtils.decrypt("") + adLoaders.toString());
            }
        }
    }

    @Override
    public void cacheLoaderPrefixed(String positionId, AdLoader adLoader) {
        addLoader(CipherUtils.decrypt("") + positionId, adLoader);
    }

    /**
     * Only MODE_PREFIXED uses the prefixed key. Any other value, including MODE_PLAIN, is cached
     * under the plain key.
     */
    public void cacheLoaderByMode(String positionId, int cacheMode, AdLoader adLoader) {
        if (cacheMode == MODE_PREFIXED) {
            cacheLoaderPrefixed(positionId, adLoader);
        } else {
            cacheLoader(positionId, adLoader);
        }
    }

    @Override
    public void clearPrefixed(String positionId) {
        // Same clearing as clearPosition, but under the prefixed key.
        clearCache(CipherUtils.decrypt("") + positionId);
    }

    @Override
    public boolean hasPrefixedLoader(String positionId) {
        // Same pruning check as hasLoader, but under the prefixed key.
        return hasCachedLoader(CipherUtils.decrypt("") + positionId);
    }

    @Override
    public void clearPosition(String positionId) {
        clearCache(positionId);
    }

    @Override
    public void discardLoader(String positionId, AdLoader adLoader) {
        // Prefixed counterpart of removeLoader.
        removeLoaderEntry(CipherUtils.decrypt("") + positionId, adLoader);
    }

    /**
     * Text dump of every prefixed key that has a non-null set. Each entry ends with two newlines,
     * leaving a blank line between entries.
     */
    public String describePrefixedCache() {
        StringBuffer buffer = new StringBuffer(CipherUtils.decrypt(""));
        for (String key : cacheMap.keySet()) {
            if (key.startsWith(CipherUtils.decrypt(""))) {
                final ConcurrentSkipListSet<CachedAdLoader> adLoaderDeque = cacheMap.get(key);
                if (adLoaderDeque != null) {
                    buffer.append(key).append(CipherUtils.decrypt("")).append(adLoaderDeque.toString()).append("\n");
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Complement of describePrefixedCache: it skips prefixed keys, so between them the two dumps
     * cover every key with a non-null set.
     */
    public String describeCache() {
        StringBuffer buffer = new StringBuffer(CipherUtils.decrypt(""));
        for (String key : cacheMap.keySet()) {
            if (key.startsWith(CipherUtils.decrypt(""))) {
                continue;
            }
            final ConcurrentSkipListSet<CachedAdLoader> adLoaderDeque = cacheMap.get(key);
            if (adLoaderDeque != null) {
                buffer.append(key).append(CipherUtils.decrypt("")).append(adLoaderDeque.toString()).append("\n");
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the first entry in set order that is not expired, not shown, and has the given
     * session id; otherwise returns null. Unlike pollLoader, it removes nothing, leaves the quote
     * count and ECPM unchanged, and returns null at once for a null session id.
     */
    public AdLoader findBySession(String positionId, String sessionId, int cacheMode) {
        if (sessionId == null) {
            return null;
        }
        String key = positionId;
        if (cacheMode == MODE_PREFIXED) {
            key = CipherUtils.decrypt("") + positionId;
        }
        if (!cacheMap.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<CachedAdLoader> adLoaderDeque = cacheMap.get(key);
        if (adLoaderDeque == null) {
            return null;
        }
        Iterator<CachedAdLoader> it = adLoaderDeque.iterator();
        while (it.hasNext()) {
            CachedAdLoader cached = it.next();
            if (!cached.isExpired()) {
                AdLoader adLoader = cached.loader;
                if (adLoader != null && !adLoader.isHasTransferShow() && sessionId.equals(adLoader.getSessionId())) {
                    return adLoader;
                }
            }
        }
        return null;
    }

    /**
     * 静态内部类实现单例
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        private static final AdCache INSTANCE = new AdCache();
    }
}
