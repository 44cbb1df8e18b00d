/*
 * Byte array helpers for joining and slicing, used to build packet headers.
 */
package com.android.jalvirex.framework.util;

/**
 * 字节数组拼接、截取
 */
public class ArrayUtil {

    /** 返回 a 后接 b 的新数组；null 视为空数组 */
    public static byte[] addArray(byte[] a, byte[] b) {
        if (a == null) a = new byte[0];
        if (b == null) b = new byte[0];
        // Example: "TK" (2 bytes) joined with a 4-byte int gives a 6-byte array.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** 截取 [start, end) 区间 */
    public static byte[] cutArray(byte[] src, int start, int end) {
        // Example: cutArray(b, 2, 6) copies b[2] to b[5] into 4 bytes; end below start or beyond
        // the array throws.
        byte[] result = new byte[end - start];
        System.arraycopy(src, start, result, 0, end - start);
        return result;
    }
}
