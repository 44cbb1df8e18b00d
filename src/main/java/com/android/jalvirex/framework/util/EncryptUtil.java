/*
 * Computes MD5 digests of bytes, strings and files as lowercase hex, and builds the session
 * password digest from them.
 */
package com.android.jalvirex.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要与密码加密
 */
public class EncryptUtil {

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // Two lowercase hex digits per byte, so an MD5 digest gives 32 characters.
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    public static String encryptToMD5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptToMD5(String data) {
        // Null gives an empty string; otherwise the bytes come from the platform default charset.
        return data == null ? "" : encryptToMD5(data.getBytes());
    }

    /** 文件的 MD5，读失败为空串 */
    public static String encryptToMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // The file is read in 8 KB blocks and fed to the digest, so large files need no full
            // copy in memory; any error gives an empty string.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) { }
        }
    }

    /** 会话认证密码：MD5(服务端随机串 + 用户名 + MD5(密码)) */
    public static String encryptPwd(String random, String userName, String password) {
        // Example: random "r1", user "u", password "p" gives MD5 of "r1" + "u" + the 32-char hex
        // MD5 of "p"; a null password makes the inner part an empty string.
        return encryptToMD5(random + userName + encryptToMD5(password));
    }
}
