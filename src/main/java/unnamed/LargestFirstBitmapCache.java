/*
 * Caches bitmaps under string keys up to a size limit, recording each bitmap's byte size in a side
 * map. Puts that the parent cache accepts add the size entry, and removes and clears drop it, so
 * the side map follows the cache. When the parent needs room it calls evictLargest, which returns
 * the biggest recorded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A {@link SizeLimitedCache} for {@link Bitmap}s that keeps the size of each bitmap
 * and evicts the largest one first, see {@link #evictLargest()}.
 */
public class LargestFirstBitmapCache extends SizeLimitedCache {
    /**
     * Keyed by the bitmap itself; synchronized so the size entries can be updated from several
     * threads.
     */
    private final Map<Bitmap, Integer> sizeMap = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public LargestFirstBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        sizeMap.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is read before removal because after super.remove it could no longer be found
        // to drop its size entry.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            sizeMap.remove(bitmap);
        }
        return super.remove(key);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        // Values are held weakly, so a bitmap with no other strong reference can be collected by
        // the garbage collector.
        return new WeakReference<Bitmap>(value);
    }

    @Override
    protected int sizeOf(Bitmap value) {
        // Bytes per row times rows, e.g. a bitmap with 400 row bytes and 100 rows counts as
        // 40,000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected Bitmap evictLargest() {
        Set<Map.Entry<Bitmap, Integer>> entries = sizeMap.entrySet();
        Bitmap largest = null;
        // Iterating a synchronized map requires holding its lock; on ties the first entry seen
        // stays the largest.
        synchronized (sizeMap) {
            Integer largestSize = null;
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (largest == null) {
                    largest = entry.getKey();
                    largestSize = entry.getValue();
                } else {
                    Integer value = entry.getValue();
                    if (value.intValue() > largestSize.intValue()) {
                        largest = entry.getKey();
                        largestSize = value;
                    }
                }
            }
        }

        // Drops the chosen bitmap's size entry; with an empty map this is null and null is
        // returned.
        sizeMap.remove(largest);
        return largest;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            // The size is recorded only after the parent cache accepted the entry.
            sizeMap.put(value, sizeOf(value));
            return true;
        }
        return false;
    }
}
