/*
 * Size-limited bitmap cache that keeps its own put-order list, so the base class can evict the
 * oldest entry first.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 位图缓存
 */
public class BitmapCache extends SizeLimitedCache {
    /**
     * Holds strong references in put order; each single call on the list is synchronized.
     */
    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    public BitmapCache(int capacity) {
        super(capacity);
    }

    @Override
    public void clear() {
        bitmaps.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String url) {
        // Looked up before removal so the same bitmap can also leave the order list.
        Bitmap bitmap = super.get(url);
        if (bitmap != null) {
            bitmaps.remove(bitmap);
        }
        return super.remove(url);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    protected int sizeOf(Bitmap bitmap) {
        // Bytes per row times rows, for example 400 × 100 = 40,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected Bitmap removeOldest() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return bitmaps.remove(0);
    }

    @Override
    public boolean put(String url, Bitmap bitmap) {
        if (super.put(url, bitmap)) {
            bitmaps.add(bitmap);
            return true;
        }
        return false;
    }
}
