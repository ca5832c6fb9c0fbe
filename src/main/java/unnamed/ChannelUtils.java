/*
 * Reads the distribution channel written into the installed APK, passing the file at
 * ApplicationInfo.sourceDir to the Walle ChannelReader. Each public lookup resolves that path
 * first. It returns null, or the given default, when the path is null or empty or the reader finds
 * no channel info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ChannelUtils {

    private ChannelUtils() {
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        String apkPath = null;
        // Any Throwable while reading application info is swallowed, so the caller just sees a
        // null path.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null)
                return null;
            apkPath = info.sourceDir;
        } catch (Throwable ignored) {

        }

        return apkPath;
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannelName) {
        com.meituan.android.walle.ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo == null)
            return defaultChannelName;

        return channelInfo.getChannel();
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        // A null default is passed, so this returns null whenever no channel info is found despite
        // the @NonNull parameter.
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static com.meituan.android.walle.ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // A null or empty path short-circuits before a File is built.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }

        File apkFile = new File(apkPath);
        return com.meituan.android.walle.ChannelReader.get(apkFile);
    }

    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }

        File apkFile = new File(apkPath);
        return com.meituan.android.walle.ChannelReader.getMap(apkFile);
    }

    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {
        Map<String, String> channelMap = getChannelMap(context);
        // A missing map and an absent key both end as null, so callers cannot tell them apart.
        if (channelMap == null)
            return null;

        return channelMap.get(key);
    }

}
