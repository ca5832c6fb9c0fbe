/*
 * Static gate around VirtualApk plugin handling: each entry point does nothing until
 * setEnabled(true) has been called. loadPlugins copies plugin assets, and initPlugins reports the
 * host version before initializing plugins. initPluginsThrottled loads and initializes plugins
 * through PluginLoader at most once per 30 minutes.
 */
package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * VirtualApk 插件初始化类。
 */
public class VirtualApkInitializer {

    /**
     * 30 minutes in milliseconds.
     */
    private static final long MIN_INTERVAL_MS = 30 * 60 * 1000L;

    private static final int MAX_RETRY_COUNT = 30;

    private static long lastInitTime = 0L;

    private static boolean enabled = false;

    /**
     * 载入插件
     *
     * @param context context
     */
    public static void loadPlugins(Context context) {
        if (!enabled) {
            return;
        }
        PluginFileUtils.copyAssets(context);
    }


    /**
     * 设置是否启用 VirtualApk 插件机制
     *
     * @param isEnabled true 启用，false 不启用
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * 初始化插件
     *
     * @param context context
     */
    public static void initPlugins(Context context) {
        if (!enabled) {
            return;
        }

        new VersionReporter(context).report(PluginAPI.getHostVersion(), null, null);

        PluginAPI.initPlugins(context);
    }

    /**
     * 插件初始化，两次初始化之间至少间隔30分钟
     *
     * @param context context
     */
    public static void initPluginsThrottled(Context context) {

        if (!enabled) {
            return;
        }

        synchronized (VirtualApkInitializer.class) {
            // The timestamp is set before loading starts, so a load that later fails still blocks
            // another attempt for 30 minutes. The first call always passes, because lastInitTime
            // starts at 0.
            if (lastInitTime != 0L && System.currentTimeMillis() - lastInitTime <= MIN_INTERVAL_MS) {
                LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                return;
            }
            lastInitTime = System.currentTimeMillis();
        }

        // PluginAPI.initPlugins runs only from the loader's completion callback.
        PluginLoader.getInstance(context).load(context, PluginAPI.getHostVersion(), () -> {
            PluginAPI.initPlugins(context);
        });
    }

    public static void attachBaseContext(Context base) {

        if (!enabled) {
            return;
        }

        PluginAPI.attachBaseContext(base);
    }

}
