/*
 * Defines a one-method contract for objects that can supply a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 有图片的内容对象可以实现该接口，用于提供图片
 *
 */
public interface BitmapProvider {
    Bitmap getBitmap();
}
