package com.jalvirex.account.v4.mobile.account.certificate.util;

import com.android.jalvirex.framework.util.AESUtil;

public class EncryptUtil {

    /** Encrypts the text with the key (the framework's AES). */
    public static String encode(String data, String key) throws Exception {
        return AESUtil.encrypt(data, key);
    }
}
