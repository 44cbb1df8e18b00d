/*
 * Converts numbers to and from byte arrays, least significant byte first.
 */
package com.android.jalvirex.framework.util;

/**
 * 基本类型与字节数组互转（小端，与包体 ByteBuffer 的 LITTLE_ENDIAN 一致）
 */
public class ByteUtil {

    public static byte[] intToBytes(int v) {
        // Example: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        return new byte[]{(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)};
    }

    public static int bytesToInt(byte[] b) {
        int v = 0;
        // Uses at most the first 4 bytes, from the last one down; a shorter array such as {0x34,
        // 0x12} gives 0x1234.
        for (int i = Math.min(b.length, 4) - 1; i >= 0; i--) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    public static byte[] shortToBytes(short v) {
        return new byte[]{(byte) v, (byte) (v >>> 8)};
    }

    public static short bytesToShort(byte[] b) {
        // Needs at least 2 bytes; b[0] is the low byte.
        return (short) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8));
    }

    public static byte[] longToBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Unsigned shift takes the next byte each pass, low byte first.
            b[i] = (byte) v;
            v >>>= 8;
        }
        return b;
    }

    public static byte[] floatToBytes(float v) {
        // Floats and doubles go through their raw IEEE bits, so the byte order matches the int and
        // long forms.
        return intToBytes(Float.floatToIntBits(v));
    }

    public static byte[] doubleToBytes(double v) {
        return longToBytes(Double.doubleToLongBits(v));
    }
}
