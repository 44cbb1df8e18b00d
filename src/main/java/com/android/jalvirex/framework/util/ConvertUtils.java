/*
 * Reads a whole stream into a string in the given charset.
 */
package com.android.jalvirex.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtils {

    /** 读完输入流转成字符串；is 为 null 或读失败返回 null */
    public static String inputStream2String(InputStream is, String charsetName) {
        if (is == null) return null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads until read returns 0 or less, then decodes all bytes at once; an unknown
            // charset throws UnsupportedEncodingException, an IOException, so the result is null.
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return new String(os.toByteArray(), charsetName);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, including success, so the caller cannot reuse
            // it.
            try { is.close(); } catch (IOException ignored) { }
        }
    }
}
