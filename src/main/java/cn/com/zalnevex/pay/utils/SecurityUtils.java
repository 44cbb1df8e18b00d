/*
 * Builds an encrypted device identifier by appending the device IMEI to the given public key
 * string and encrypting the combined text with AesUtil.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

import com.zalnevex.core.utils.android.BaseTools;
import com.zalnevex.core.utils.security.AesUtil;

public class SecurityUtils {

    public static String createSecurityIMEI(Context context,String publicKey) {
        try {
            return AesUtil.encrypt(publicKey+BaseTools.getIMEI(context));
        } catch (Exception e) {
            throw new IllegalStateException(e); // AesUtil declares a checked exception
        }
    }

}
