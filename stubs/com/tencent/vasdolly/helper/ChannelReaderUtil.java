package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for VasDolly's channel reader (not served). It reads the channel the way the tool
 * writes it: as the value of id 0x881155ff in the APK Signing Block of the installed APK. A
 * build with no such block (any build made here) has no channel, and the reader returns null.
 */
public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < 22) return null;
            // End of central directory: the last 22 bytes when the zip has no comment.
            ByteBuffer eocd = read(file, length - 22, 22);
            if (eocd.getInt(0) != 0x06054b50) return null;
            long centralDir = eocd.getInt(16) & 0xffffffffL;
            if (centralDir < 32) return null;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            String magic = new String(footer.array(), 8, 16, StandardCharsets.US_ASCII);
            if (!"APK Sig Block 42".equals(magic)) return null;
            long blockSize = footer.getLong(0);
            long pairsStart = centralDir - blockSize;
            ByteBuffer pairs = read(file, pairsStart, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
