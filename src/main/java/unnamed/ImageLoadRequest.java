/*
 * Holds what one image decode needs: source and download URIs, target size, scale types, the
 * downloader with its extra object, the memory cache key, and its own BitmapFactory.Options. The
 * options are filled field by field from the display options. API-level checks gate the fields
 * older Android versions lack. Array and bitmap references inside the options are shared, not
 * duplicated.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageLoadRequest {
	private final String uri;
	private final BitmapFactory.Options decodingOptions;
	private final ImageSize imageSize;
	private final ImageScaleType scaleType;
	private final boolean considerExif;
	private final ViewScaleType viewScaleType;
	private final String downloadUrl;
	private final ImageDownloader downloader;
	private final Object extraForDownloader;
	private final String memoryCacheKey;

	public ImageLoadRequest(String uri, String memoryCacheKey, String downloadUrl,
			ImageSize targetSize,
			ViewScaleType viewScaleType, ImageDownloader downloader,
			DisplayImageOptions displayOptions) {
		this.uri = uri;
		this.memoryCacheKey = memoryCacheKey;
		this.downloadUrl = downloadUrl;
		this.imageSize = targetSize;
		this.scaleType = displayOptions.getImageScaleType();
		this.viewScaleType = viewScaleType;
		this.downloader = downloader;
		this.extraForDownloader = displayOptions.getExtraForDownloader();
		this.considerExif = displayOptions.isConsiderExifParams();
		// A fresh Options instance is filled rather than keeping the display options' one. Setting
		// inSampleSize on this request's options therefore leaves the caller's options unchanged.
		this.decodingOptions = new BitmapFactory.Options();
		copyDecodeOptions(displayOptions.getDecodingOptions(), this.decodingOptions);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	private void copyQualityOverSpeed(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
		destOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
	}

	/**
	 * inBitmap and inMutable exist from API 11. The inBitmap reference is copied, so both Options
	 * point at the same reusable bitmap.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyBitmapFlags(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
		destOptions.inBitmap = srcOptions.inBitmap;
		destOptions.inMutable = srcOptions.inMutable;
	}

	/**
	 * Argument order is source first, destination second; swapping them would overwrite the
	 * display options.
	 */
	private void copyDecodeOptions(BitmapFactory.Options options, BitmapFactory.Options decodingOptions) {
		decodingOptions.inDensity = options.inDensity;
		decodingOptions.inDither = options.inDither;
		decodingOptions.inInputShareable = options.inInputShareable;
		decodingOptions.inJustDecodeBounds = options.inJustDecodeBounds;
		decodingOptions.inPreferredConfig = options.inPreferredConfig;
		decodingOptions.inPurgeable = options.inPurgeable;
		decodingOptions.inSampleSize = options.inSampleSize;
		decodingOptions.inScaled = options.inScaled;
		decodingOptions.inScreenDensity = options.inScreenDensity;
		decodingOptions.inTargetDensity = options.inTargetDensity;
		// Only the reference is copied, so both Options share one temporary buffer.
		decodingOptions.inTempStorage = options.inTempStorage;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			copyQualityOverSpeed(options, decodingOptions);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			copyBitmapFlags(options, decodingOptions);
		}
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Returns the internal instance itself, so a caller's changes affect this request's decoding.
	 */
	public BitmapFactory.Options getDecodingOptions() {
		return decodingOptions;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	public ImageScaleType getScaleType() {
		return scaleType;
	}

	public boolean isConsiderExif() {
		return considerExif;
	}

	public ViewScaleType getViewScaleType() {
		return viewScaleType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public ImageDownloader getDownloader() {
		return downloader;
	}

	public Object getExtraForDownloader() {
		return extraForDownloader;
	}

	public String getMemoryCacheKey() {
		return memoryCacheKey;
	}
}
