/*
 * Keeps debug overrides for channel, host, web host and a per-product user id in text files on
 * external storage, and pushes that id and a net mode into ad SDK objects by reflection. Most
 * reads and saves are gated by initialized. When it is false, the save methods do nothing and the
 * getters return an empty string. Getters read their file once and cache the text in a static
 * field, save methods write the file and update the cache, and reload rereads every file and
 * applies the device id and net mode again.
 */
package com.quavafen.stepaward.business.test;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.DeviceIdUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.DeviceIdHolder;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.utils.DebugUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

@Deprecated
public class LocalInfoStore {

    private static final String SEPARATOR = "#_#";
    /**
     * Unlike the other files, this one sits in its own directory outside TEST_DIR. It holds one
     * productId#_#id line for each product.
     */
    private static final String ANDROID_ID_FILE = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";
    private static final String WEB_HOST_INFO_FILE = "/app_web_host_info.txt";
    private static final String HOST_INFO_FILE = "/app_host_info.txt";
    private static final String CHANNEL_INFO_FILE = "/app_channel_info.txt";

    /**
     * Writes the private netMode field of the SDK params object. A missing field or denied access
     * is printed and ignored, and the value stays as it was.
     */
    public static void setNetMode(int netMode) {
        try {
            SceneAdParams params = SceneAdSdk.getParams();
            Field netModeField = params.getClass().getDeclaredField("netMode");
            netModeField.setAccessible(true);
            netModeField.set(params, netMode);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed when the class loads from the debug flag; nothing shown here changes it afterwards.
     */
    private static boolean initialized = DebugUtils.isDebug();

    public static void reload() {
        if (!initialized) {
            return;
        }
        // Overwrites the caches even when they are already set, so the current file contents win.
        channelInfo = readInfoFile(CHANNEL_INFO_FILE);
        hostInfo = readInfoFile(HOST_INFO_FILE);
        webHostInfo = readInfoFile(WEB_HOST_INFO_FILE);
        String info = readUserInfo(BucketInitializer.getConfig().getProductId());
        userInfo = info;
        // An empty stored id leaves the holder untouched, because setDeviceId returns early on
        // empty input.
        setDeviceId(info);
        // The test server maps to net mode 0, anything else to 1.
        setNetMode(DebugUtils.isTestServer() ? 0 : 1);
    }

    public static void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;
        //更改DeviceIdHolder里的deviceId
        try {
            // Sets the named declared field on a new holder instance; a missing field or an access
            // error is printed and swallowed.
            DeviceIdHolder deviceInfo = new DeviceIdHolder();
            Field field = DeviceIdHolder.class.getDeclaredField("\u0d92");
            field.setAccessible(true);
            field.set(deviceInfo,deviceId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the channel file and stores the device's Android id as this product's user id. It
     * then sets both caches to empty strings, not null, so the getters return empty text without
     * reading the files again.
     */
    public static void reset(Context context) {
        //删除渠道文件
        File channelFile = new File(StoragePaths.Directories.TEST_DIR + CHANNEL_INFO_FILE);
        channelFile.delete();
        saveUserInfo(DeviceIdUtils.getAndroidId(context));
        userInfo = "";
        channelInfo = "";
    }

    public static void saveChannelInfo(Context context, String channel) {
        if (!initialized) {
            return;
        }
        // The cache is updated even when writeInfoFile skips an empty value or a null context.
        writeInfoFile(context, CHANNEL_INFO_FILE, channel);
        channelInfo = channel;
    }

    public static void saveHostInfo(Context context, String host) {
        if (!initialized) {
            return;
        }
        // Same order as for the channel: file first, then cache.
        writeInfoFile(context, HOST_INFO_FILE, host);
        hostInfo = host;
    }

    private static String hostInfo;

    public static String getHostInfo() {
        if (!initialized) {
            return "";
        }
        if (hostInfo == null) {
            hostInfo = readInfoFile(HOST_INFO_FILE);
        }
        return hostInfo;
    }

    public static void saveWebHostInfo(Context context, String host) {
        if (!initialized) {
            return;
        }
        writeInfoFile(context, WEB_HOST_INFO_FILE, host);
        webHostInfo = host;
    }

    private static String webHostInfo;

    public static String getWebHostInfo() {
        if (!initialized) {
            return "";
        }
        if (webHostInfo == null) {
            webHostInfo = readInfoFile(WEB_HOST_INFO_FILE);
        }
        return webHostInfo;
    }

    private static String channelInfo;

    public static String getChannelInfo() {
        if (!initialized) {
            return "";
        }
        if (channelInfo == null) {
            channelInfo = readInfoFile(CHANNEL_INFO_FILE);
        }
        return channelInfo;
    }

    /**
     * Empty info or a null context writes nothing, so an existing file keeps its old value.
     */
    private static void writeInfoFile(Context context, String fileName, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (context == null) {
            return;
        }
        final String dir = StoragePaths.Directories.TEST_DIR;
        File file = new File(dir + fileName);
        if (!file.exists()) {
            // Only creates the directory; the FileWriter in writeFile creates the file itself.
            ensureFile(dir, fileName);
        }
        writeFile(file, info);
    }

    private static void writeFile(File file, String content) {
        // Truncates and replaces the whole file; an IOException is printed, and the caller still
        // updates its cache.
        try (FileWriter writer = new FileWriter(file.getAbsolutePath())) {
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file reads as an empty string, which the getters cache, so they do not look again
     * until reload or a save.
     */
    private static String readInfoFile(String fileName) {
        final String dir = StoragePaths.Directories.TEST_DIR;
        File file = new File(dir + fileName);
        if (!file.exists()) {
            return "";
        } else {
            return readFileText(file);
        }
    }

    private static String readFileText(File file) {
        String result = "";
        // Reads in 1024-char chunks and concatenates them; on an IOException it returns whatever
        // was read before the error.
        try (FileReader reader = new FileReader(file.getAbsolutePath())) {
            char[] buffer = new char[1024];
            int length = -1;
            while ((length = reader.read(buffer)) != -1) {
                result += new String(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the directory tree if it is absent; the returned File is not created on disk.
     */
    private static File ensureFile(String dir, String fileName) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return new File(dir, fileName);
    }

    /**
     * Rewrites the whole file. It keeps every line of the other product ids, then
     * appends the new entry with no trailing newline. An empty id writes nothing.
     */
    public static void saveUserInfo(String userId) {
        if (!initialized) {
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            File userInfoFile = new File(ANDROID_ID_FILE);
            if (!userInfoFile.exists()) {
                userInfoFile.getParentFile().mkdirs();
                try {
                    userInfoFile.createNewFile();
                } catch (IOException e) {
                }
            }

            String androidInfo = "";
            // 读取原内容信息
            try (BufferedReader reader = new BufferedReader(new FileReader(userInfoFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith(BucketInitializer.getConfig().getProductId() + SEPARATOR)) {
                        androidInfo += line + "\n";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a part read would lose the other products' lines
                return;
            }

            // 添加新的内容
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(userInfoFile, false))) {
                writer.write(androidInfo);

                writer.write(BucketInitializer.getConfig().getProductId() + SEPARATOR + userId);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String userInfo;

    public static String getUserInfo() {
        if (!initialized) {
            return "";
        }
        // saveUserInfo does not update this cache, so a newly saved id shows here only after
        // reload.
        if (userInfo == null) {
            userInfo = readUserInfo(BucketInitializer.getConfig().getProductId());
        }
        return userInfo;
    }

    private static String readUserInfo(final String productId) {
        String userInfo = "";
        File userInfoFile = new File(ANDROID_ID_FILE);
        if (!userInfoFile.exists()) {
            userInfoFile.getParentFile().mkdirs();
            try {
                userInfoFile.createNewFile();
            } catch (IOException e) {
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(userInfoFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(productId + SEPARATOR)) {
                    final String[] s = line.split(SEPARATOR);
                    if (s.length >= 2) {
                        userInfo = s[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userInfo;
    }

}
