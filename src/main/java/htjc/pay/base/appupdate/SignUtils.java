/*
 * Verifies a file by hashing its contents with MD5, rendering the digest as lowercase hex and
 * comparing it with an expected string. Any read failure yields no digest and hence a failed
 * check.
 */
package htjc.pay.base.appupdate;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Checks the md5 of a file against an expected value.
 */
public class SignUtils {

    private final static boolean DEBUG = false;
    private static final String TAG = SignUtils.class.getSimpleName();

    /**
     * Writes two hex characters per byte, high nibble first, so j advances twice per pass.
     * Example: byte 0xAB (-85) gives 'a' then 'b', so a 16-byte MD5 becomes 32 characters.
     */
    private static String bytes2Hex(byte[] bts) {
        char[] out = new char[bts.length * 2];
        // 将 byte 转换为 char ，查表
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0, j = 0; i < bts.length; i++, j++) {
            out[j++] = HEX_DIGITS[(bts[i] >>> 4) & 0x0f];
            out[j] = HEX_DIGITS[bts[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Returns null if opening, reading or hashing throws; the stream is closed in finally either
     * way.
     */
    private static String getMd5ByFile(final File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int len;
            byte[] buffer = new byte[8192];// 8K
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            value = bytes2Hex(digest.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * The match is case-sensitive, so md5 must be lowercase hex; an empty or null md5 fails before
     * the file is read, and a null digest never equals it.
     */
    public static boolean checkMd5(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        String calculatedDigest = getMd5ByFile(file);
        if (md5.equals(calculatedDigest)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkMd5(String newFile, String md5) {
        File file = new File(newFile);
        return checkMd5(file, md5);
    }
}
