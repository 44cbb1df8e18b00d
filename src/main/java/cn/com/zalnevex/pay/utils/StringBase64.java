/*
 * Converts strings to and from Base64 text. strToBase64 and Base64ToStr use the Android Base64
 * class, and decode/decrypt use a hand-written table decoder. Both string conversions use the
 * platform default charset. strToBase64 logs its input and output.
 */
package cn.com.zalnevex.pay.utils;

import android.util.Base64;
import android.util.Log;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringBase64 {
    public static String strToBase64(String str) {
        String result = "";
        if (str != null && !str.equals("")) {
            Log.e("Test", "str== >>>" + str);
            result = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP));
            Log.e("Test", "encode >>>" + result);
        }

        return result;
    }

    public static String Base64ToStr(String base64) {
        return new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes every whitespace character; for example "a b\n" becomes "ab". A null input
            // gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private static final String TAG = "StringBase64";

    private static final char[] ENCODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps each char code below 256 to its 6-bit value and all others to -1. '=' maps to 0 so
     * padding adds zero bits.
     */
    private static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0; i < ENCODE_CHARS.length; i++) {
            DECODE_TABLE[ENCODE_CHARS[i]] = i;
        }
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(char[] sArr) {
        int sLen = sArr != null ? sArr.length : 0;
        if (sLen == 0) {
            return new byte[0];
        }

        int sepCnt = 0;
        for (int i = 0; i < sLen; i++) {
            // Characters mapped to -1 are counted as separators and skipped later. A char above
            // 255 throws here, which decrypt turns into an empty string.
            if (DECODE_TABLE[sArr[i]] < 0) {
                sepCnt++;
            }
        }

        // The remaining characters, padding included, must form whole 4-char groups; otherwise
        // null is returned.
        if ((sLen - sepCnt) % 4 != 0) {
            return null;
        }

        int pad = 0;
        // Scans backward over trailing separators and table values of zero or below, counting only
        // the '=' signs. The scan stops at the first char with a positive value.
        for (int i = sLen; i > 1 && DECODE_TABLE[sArr[--i]] <= 0;) {
            if (sArr[i] == '=') {
                pad++;
            }
        }

        // Each 4-char group yields 3 bytes, less the padding; "TWE=" gives 4*6>>3 = 3, minus 1
        // pad, so 2 bytes.
        int len = ((sLen - sepCnt) * 6 >> 3) - pad;

        byte[] dArr = new byte[len];

        for (int s = 0, d = 0; d < len;) {
            int i = 0;
            for (int j = 0; j < 4; j++) {
                // Separators step j back, so each group collects four data chars into 24 bits,
                // with the first char in the top 6 bits.
                int c = DECODE_TABLE[sArr[s++]];
                if (c >= 0) {
                    i |= c << (18 - j * 6);
                } else {
                    j--;
                }
            }
            // Bytes are written high to low. The d < len checks stop inside the last group, so
            // padded positions are never written.
            dArr[d++] = (byte) (i >> 16);
            if (d < len) {
                dArr[d++] = (byte) (i >> 8);
                if (d < len) {
                    dArr[d++] = (byte) i;
                }
            }
        }

        return dArr;
    }

    /**
     * Any failure, including null input or a null result from decode, returns an empty string.
     */
    public static final String decrypt(String sArr) {
        try {
            byte[] temp = decode(sArr.toCharArray());
            String result = new String(temp);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
