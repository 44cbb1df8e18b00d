/*
 * Converts between bytes and hexadecimal text, in lower or upper case, through the shared toHex,
 * and joins byte arrays. The converters turn null input into null, while concatAll needs non-null
 * arrays.
 */
package com.jalvirex.base.security;

import java.util.Arrays;

/**
 * 字节与十六进制字符串的转换
 */
public class ConvertUtil {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    private static String toHex(byte[] bytes, char[] digits) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two digits, high half first, and masking after the shift copes with
            // negative bytes: byte -1 gives "ff".
            out[i * 2] = digits[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = digits[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /** 字节数组转小写十六进制 */
    public static String byteToHex(byte[] bytes) {
        return toHex(bytes, HEX_LOWER);
    }

    /** 十六进制字符串转字节数组，奇数长度时前补 0 */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // Odd-length text is padded on the left, so "abc" parses as 0x0A 0xBC. Empty text returns
        // null rather than an empty array.
        String hex = hexString.length() % 2 == 1 ? "0" + hexString : hexString;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt yields 0 to 255, the cast keeps the low 8 bits, so "ff" becomes -1, and a
            // pair that isn't hex throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** 字节数组转可传输的 ASCII 串（大写十六进制） */
    public static String byteToAsccIIString(byte[] bytes) {
        return toHex(bytes, HEX_UPPER);
    }

    /** byteToAsccIIString 的逆运算 */
    public static byte[] ascIIStringToByte(String ascIIString) {
        return hexStringToBytes(ascIIString);
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        // The total length is known first, so Arrays.copyOf allocates once with first already in
        // place, and the loop appends each rest array at the running offset.
        int total = first.length;
        for (byte[] array : rest) {
            total += array.length;
        }
        byte[] result = Arrays.copyOf(first, total);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
