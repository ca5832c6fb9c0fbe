/*
 * Callback interface that receives a loaded Bitmap with its ImageAware target and the LoadedFrom
 * source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 图片加载完成回调
 */
public interface BitmapLoadCallback {
  public void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
