package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import unnamed.TimeUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;

public final class AdPrefsUtils {
	static long getLastShowTime(Context context) {
		long lastShowTimeMillis = new PrefsHelper(context, CipherUtils.decode("")).getLong(CipherUtils.decode("")
		);
		if (lastShowTimeMillis <= 0) {
			return 0;
		}
		return lastShowTimeMillis;
	}

	static void setLastShowTime(Context context, long time) {
		new PrefsHelper(context, CipherUtils.decode("")).putLong(CipherUtils.decode("")
				, time);
	}

	static void putStringToPrefs(Context context, String value) {
		new PrefsHelper(context, CipherUtils.decode("")).putString(CipherUtils.decode(""), value);
	}

	static int getAdShowCount(Context context) {
		return new PrefsHelper(context, CipherUtils.decode("")).getInt(CipherUtils.decode(""));
	}

	private static void setAdShowCount(Context context, int number) {
		new PrefsHelper(context, CipherUtils.decode("")).putInt(CipherUtils.decode(""), number);
	}

	static void incrementAdShowCount(Context context) {
		int currentCount = getAdShowCount(context);
		if (currentCount >= 0) {
			currentCount++;
		} else {
			currentCount = 1;
		}
		setAdShowCount(context, currentCount);
	}

	public static String getStringFromPrefs(Context context) {
		return new PrefsHelper(context, CipherUtils.decode("")).getString(CipherUtils.decode(""));
	}

	static boolean isBlank(@Nullable String str) {
		return (str == null || str.length() == 0 || str.trim().length() == 0);
	}

	static void resetIfExpired(Context context) {
		long lastShowTime = getLastShowTime(context);
		if (lastShowTime <= 0) {
			lastShowTime = System.currentTimeMillis();
		}
		if (!TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())) {
			AdPrefsUtils.setAdShowCount(context, 0);
		}
	}

	static boolean isExistingFile(String filePath) {
		if (filePath == null) {
			return false;
		}
		if (filePath.trim().equals("")) {
			return false;
		}
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			return true;
		}
		return false;
	}

	public static Context getAppContext() {
		return ServiceManager.getService(IModuleSceneAdService.class).getApplicationContext();
	}

	static String buildCacheFileKey(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			String originUrl = url;
			if (originUrl.contains(CipherUtils.decode(""))) {
				String[] urls = originUrl.split(CipherUtils.decode(""));
				if (urls != null && urls.length > 0) {
					originUrl = urls[0];
				}
			}
			String regex;
			int indexOfDot = originUrl.lastIndexOf(CipherUtils.decode(""));
			if (indexOfDot != -1) {
				regex = originUrl.substring(indexOfDot);
			} else {
				regex = originUrl;
			}
			String[] regexs = regex.split(CipherUtils.decode(""));
			String suffixFormat = "";
			if (regexs.length > 1) {
				suffixFormat = CipherUtils.decode("") + regexs[regexs.length - 1];
			}
			return EncodeUtils.encode(url) + suffixFormat;
		} catch (Exception e) {
			LogUtils.loge(AdPrefsUtils.class.getSimpleName(), e);
		}
		return "";
	}

}
