package com.zalnevex.core.utils.security;

import android.text.TextUtils;

import com.android.jalvirex.framework.util.AESUtil;

import java.security.Security;

/**
 * AES for values kept on the device (preferences); the cipher work is that of
 * com.android.jalvirex.framework.util.AESUtil, with the app's local storage key.
 */
public class AesUtil {
    private static final String KEY = "zalnevexCoreKey!";

    static {
        if (Security.getProvider("BC") == null) {
            try {
                Security.addProvider((java.security.Provider) Class
                        .forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
            } catch (Exception ignored) {
            }
        }
    }

    public static String encrypt(String value) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return AESUtil.encrypt(value, KEY);
    }

    public static String decrypt(String value) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return AESUtil.decrypt(value, KEY);
    }
}
