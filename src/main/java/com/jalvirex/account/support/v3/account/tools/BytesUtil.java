/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, and back
 * again.
 */
package com.jalvirex.account.support.v3.account.tools;

import android.text.TextUtils;

public class BytesUtil {

    /**
     * Lookup table indexed by a single nibble (0 to 15), so each byte needs two lookups.
     */
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     *字节数组转换成十六进制字符串表示
     *源字节数组，转换后长度加倍
     */
    public static String bytes2hexStr(byte[] srcbytes) {
        int len = srcbytes.length;
        // An empty array gives null, not an empty string, so callers must check for null.
        if (len == 0) {
            return null;
        }
        // 每byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        char[] hexChars = new char[len << 1];

        //对每一个字节，以十六进制形式输出
        for (int i = 0; i < len; i++) {
            // x>>>4代表x向右移四位。不大于1111，返回char[]{0,9,A,F....}[n]
            hexChars[i << 1] = HEX_CHARS[(srcbytes[i] >>> 4) & 0x0f];
            //上面向右移，这里不必移动。直接这样运算后高位为零，也不大于15   i<<1就是i*2.
            hexChars[(i << 1) + 1] = HEX_CHARS[srcbytes[i] & 0x0f];
        }
        return new String(hexChars);
    }

    /**
     * @param hexStr 十六进制形式编码的字符串，需要转换成原始内容的字节数组。
     * @return
     */
    public static byte[] hexStr2bytes(String hexStr) {

        // Null and empty input both give null.
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }
        char chars[];

        // An odd length gets a leading zero, so "ABC" becomes "0ABC" and decodes to the bytes 0x0A
        // and 0xBC.
        if (0 != hexStr.length() % 2) {
            //奇数长度时前补0，保证每两位字符转换为一个byte
            hexStr = "0" + hexStr;
        }
        chars = hexStr.toCharArray();
        byte bytes[] = new byte[chars.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as 0 to 255 and then cast, so "FF" gives -1. Lowercase digits
            // are accepted too. A non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(String.valueOf(chars, i * 2, 2), 16);
        }
        return bytes;
    }
}
