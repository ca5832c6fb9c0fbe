/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle is not served): reads the JSON
 * map that a channel build writes into the APK signing block under the id 0x71777777.
 */
package com.meituan.android.walle;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    private ChannelReader() { }

    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) {
            return null;
        }
        return new ChannelInfo(map.get(CHANNEL_KEY));
    }

    public static Map<String, String> getMap(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            String json = readBlock(apk);
            if (json == null) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            JSON.parseObject(json).forEach((k, v) -> map.put(k, String.valueOf(v)));
            return map;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The channel entry of the signing block that stands before the central directory. */
    private static String readBlock(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // end of central directory: signature 0x06054b50, offset of the central directory at +16
        for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xFFFF); eocd--) {
            if (readInt(apk, eocd, 4) != 0x06054b50) {
                continue;
            }
            long centralDir = readInt(apk, eocd + 16, 4) & 0xFFFFFFFFL;
            // the block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes)
            byte[] magic = new byte[16];
            apk.seek(centralDir - 16);
            apk.readFully(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = readInt(apk, centralDir - 24, 8);
            long pos = centralDir - size - 8 + 8;
            long end = centralDir - 24;
            while (pos < end) {
                long pairLength = readInt(apk, pos, 8);
                int id = (int) readInt(apk, pos + 8, 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) pairLength - 4];
                    apk.seek(pos + 12);
                    apk.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
            return null;
        }
        return null;
    }

    private static long readInt(RandomAccessFile apk, long offset, int bytes) throws IOException {
        byte[] b = new byte[8];
        apk.seek(offset);
        apk.readFully(b, 0, bytes);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
