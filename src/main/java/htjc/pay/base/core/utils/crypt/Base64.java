/*
 * Decodes Base64 text with android.util.Base64 and its DEFAULT flags.
 */
package htjc.pay.base.core.utils.crypt;

/**
 * 标准 Base64 解码
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
