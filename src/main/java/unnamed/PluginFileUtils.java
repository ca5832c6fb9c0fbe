/*
 * Manages plugin files in internal storage: copies bundled assets, prunes files not among those
 * assets, and downloads plugins with digest checks. downloadPlugin names the file from the URL and
 * reuses an existing copy whose digest matches the bean's md5. Otherwise it downloads to a
 * temporary path through a PluginDownloader and renames the file once the downloader reports
 * success. copyAssetsAsync runs on BackgroundExecutor and only in the main process. It prunes the
 * download directory, copies the missing assets and posts an optional callback to the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFileUtils {
    private PluginFileUtils() {
    }

    /**
     * ASSETS_DIR serves twice: as the asset folder listed and opened through AssetManager, and as
     * the plugin directory name under internal storage.
     */
    private static final String ASSETS_DIR = CipherUtils.decrypt("");
    private static final String PLUGIN_DIR_NAME = CipherUtils.decrypt("");
    private static final String TEMP_SUFFIX = CipherUtils.decrypt("");
    public static final String PLUGIN_EXTENSION = CipherUtils.decrypt("");

    /**
     * 计算文件的 MD5
     */
    public static String calculateMd5(File file) {
        FileInputStream is = null;
        try {
            // The digest algorithm is named by a constant. The file goes through it in 8 KB
            // chunks, so a large plugin is never loaded whole.
            MessageDigest digest = MessageDigest.getInstance(CipherUtils.decrypt(""));
            byte[] buffer = new byte[8192];
            int len;
            is = new FileInputStream(file);
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] digestBytes = digest.digest();
            StringBuilder sb = new StringBuilder(digestBytes.length * 2);
            for (byte digestByte : digestBytes) {
                // Masking with 0xff maps negative bytes to 0..255, so toHexString does not print a
                // sign-extended int. Values below 0x10, which toHexString writes with a single
                // digit, get a prefix constant first.
                int b = digestByte & 0xff;
                if (b < 0x10) {
                    sb.append(CipherUtils.decrypt(""));
                }
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return "";
    }


    /**
     * Fire-and-forget form of copyAssetsAsync, with no completion callback.
     */
    public static void copyAssets(Context context) {
        copyAssetsAsync(context, null);
    }

    /**
     * Close errors are printed and swallowed, so cleanup in finally blocks cannot replace the
     * outcome of the work before it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyAssetsAsync(Context context, Runnable runnable) {
        BackgroundExecutor.execute(() -> {
            // Other processes return before the try block, so the callback is never posted for
            // them.
            if (!isMainProcess(context)) {
                return;
            }
            AssetManager am = context.getAssets();
            InputStream is = null;
            FileOutputStream os = null;
            File targetFile = null;
            try {
                // cleanOldFiles runs before the null check. For a null or empty list it deletes
                // every file in the download directory.
                String[] assets = am.list(ASSETS_DIR);

                // 清理无用的文件
                cleanOldFiles(context, assets);

                if (assets == null) {
                    return;
                }

                String assetDir = getDownloadDir(context);
                for (String fileName : assets) {
                    targetFile = new File(assetDir + File.separator + fileName);

                    // An existing target is skipped without checking its contents, so any file
                    // found here is treated as complete. This is why a failed copy deletes its
                    // target.
                    if (targetFile.exists()) {
                        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + targetFile.getAbsolutePath() + CipherUtils.decrypt(""));
                        continue;
                    }

                    targetFile.createNewFile();
                    LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + targetFile.getAbsolutePath());

                    is = am.open(ASSETS_DIR + File.separator + fileName);
                    os = new FileOutputStream(targetFile);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                    // 每个文件复制完成后关闭流
                    closeQuietly(os);
                    closeQuietly(is);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 删除复制不完整的文件，下次重新复制
                if (targetFile != null) {
                    targetFile.delete();
                }
            } finally {
                closeQuietly(os);
                closeQuietly(is);
                // The callback is posted after success, failure or a null asset list alike.
                if (runnable != null) {
                    ThreadUtils.runOnMainThread(runnable);
                }
            }
        });
    }

    static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; TextUtils.equals also
        // handles a null process name.
        return TextUtils.equals(DeviceUtils.getProcessName(context), context.getPackageName());
    }

    /**
     * 获取sdcard目录(私有可读写)和内部存储目录
     *
     * @param context 上下文
     * @return 返回sdcard目录(私有可读写)和内部存储目录
     */
    public static String[] getStorageDirs(Context context) {
        // Index 0 holds the external downloads directory, or an empty string when external storage
        // is unavailable. Index 1 always holds the internal files directory and is the only entry
        // this class uses.
        String[] storageDirs = new String[2];

        File extendFileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (extendFileDir == null) {
            storageDirs[0] = "";
        } else {
            storageDirs[0] = extendFileDir.getAbsolutePath();
        }

        storageDirs[1] = context.getFilesDir().getAbsolutePath();

        return storageDirs;
    }

    private static String stripTempSuffix(String filePath) {
        File tempFile = new File(filePath);
        if (tempFile.exists() && tempFile.canWrite()) {
            // replace strips every occurrence of TEMP_SUFFIX from the path, not only the trailing
            // one. When the temp file is missing or not writable, the original path comes back
            // unchanged.
            File srcFile = new File(filePath.replace(TEMP_SUFFIX, ""));
            tempFile.renameTo(srcFile);
            tempFile = srcFile;
        }
        return tempFile.getAbsolutePath();
    }

    /**
     * 获取插件保存目录
     */
    public static String getPluginDir(Context context) {
        String[] storageDirs = getStorageDirs(context);
        String rootDir = storageDirs[1];
        String assetDir = rootDir + File.separator + ASSETS_DIR;
        File file = new File(assetDir);
        if (!file.exists()) {
            // mkdir creates only the last level, which is enough because the internal files
            // directory already exists.
            file.mkdir();
        }
        if (!file.canRead()) {
            assetDir = storageDirs[1] + File.separator + ASSETS_DIR;
            file = new File(assetDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + assetDir);
        return assetDir;
    }

    /**
     * 清理无用的文件
     *
     * @param context    上下文
     * @param assetNames 指定需要保留的文件名
     */
    private static void cleanOldFiles(Context context, String[] assetNames) {
        String assetDir = getDownloadDir(context);

        File root = new File(assetDir);
        // Nothing is pruned when the directory is missing, is not a directory, is read-only or is
        // empty.
        if (!root.exists() || !root.isDirectory() || !root.canWrite() || root.list().length <= 0) {
            return;
        }

        File[] files = root.listFiles();
        if (assetNames == null || assetNames.length == 0) {
            for (File file : files) {
                file.delete();
            }
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        } else {
            List<File> deleteFiles = new ArrayList<>();
            StringBuilder deletedNames = new StringBuilder();
            for (File file : files) {
                boolean isDelete = true;
                for (String name : assetNames) {
                    // A file survives if its name equals one reserved constant or any asset name.
                    // This check sits in the inner loop, so it only applies when the list is
                    // non-empty.
                    if (CipherUtils.decrypt("").equals(file.getName()) || file.getName().equals(name)) {
                        isDelete = false;
                        break;
                    }
                }

                if (isDelete) {
                    deleteFiles.add(file);
                }
            }

            //删除文件
            for (File file : deleteFiles) {
                deletedNames.append(file.getName()).append(CipherUtils.decrypt(""));
                file.delete();
            }

            if (deleteFiles.size() > 0) {
                LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + deletedNames.toString());
            } else {
                LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }
        }
    }

    public interface DownloadCallback {
        /**
         * isStrip is false when an existing verified file is reused, and true when a fresh
         * download had its temporary suffix removed.
         */
        void onDownloaded(String id, String filePath, boolean isStrip);

        void onFailed(String msg);
    }

    /**
     * 下载地址尾部可能没有插件后缀，生成的文件名需要带上插件后缀
     */
    public static void downloadPlugin(Context context, PluginListBean pluginBean, DownloadCallback callback) {
        String url = pluginBean.getUrl();
        String md5 = pluginBean.getMd5();
        String id = pluginBean.getId();
        // The file name is everything after the last slash. A URL ending in '/' gives an empty
        // name and fails at once; a URL with no slash uses the whole string, since lastIndexOf
        // returns -1.
        int lastSlash = url.lastIndexOf('/');
        String name = url.substring(lastSlash + 1);
        if (TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onFailed(CipherUtils.decrypt(""));
            }
            return;
        }

        // 拼接文件后缀
        if (name.indexOf(CipherUtils.decrypt("")) == -1) {
            name = name + PluginFileUtils.PLUGIN_EXTENSION;
        } else if (name.endsWith(CipherUtils.decrypt(""))) {
            name = name.replace(CipherUtils.decrypt(""), PluginFileUtils.PLUGIN_EXTENSION);
        }

        String downloadPath = getPluginDir(context) + File.separator + name;

        File localFile = new File(downloadPath);
        if (localFile.exists()) {
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + localFile.getName());

            String realMd5 = calculateMd5(localFile);

            // Digests are compared in lower case. A match reports the existing path with isStrip
            // false and returns even when callback is null; a mismatch deletes the file so it is
            // downloaded again.
            if (md5.toLowerCase().equals(realMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + localFile.getName());
                    callback.onDownloaded(id, downloadPath, false);
                }
                return;
            } else {
                LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + localFile.getName());
                localFile.delete();
            }
        }

        // 固定一个临时下载后缀，防止有废的文件
        downloadPath += TEMP_SUFFIX;
        File tempFile = new File(downloadPath);
        // A temp file left from an earlier attempt is removed, so the downloader starts from
        // nothing.
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        PluginDownloader downloader = PluginDownloaderFactory.create(context, pluginBean, downloadPath);
        downloader.setListener(new DownloadListener() {
            @Override
            public void onDownloaded(String id, String filePath) {
                // This id is the one the downloader reports, and it shadows the bean id read
                // above.
                String finalFilePath = stripTempSuffix(filePath);

                LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + finalFilePath);
                if (callback != null) {
                    callback.onDownloaded(id, finalFilePath, true);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + pluginBean.getUrl());
        // The listener is attached before start, so any result the downloader reports is received.
        downloader.start();
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadDir(Context context) {
        String[] storageDirs = getStorageDirs(context);
        String rootDir = storageDirs[1];
        // Copied assets live under PLUGIN_DIR_NAME. If that directory cannot be read, the path
        // falls back to the ASSETS_DIR directory that getPluginDir also builds.
        String assetDir = rootDir + File.separator + PLUGIN_DIR_NAME;
        File file = new File(assetDir);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file.canRead()) {
            assetDir = storageDirs[1] + File.separator + ASSETS_DIR;
            file = new File(assetDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt("") + assetDir);
        return assetDir;
    }
}
