/*
 * Wraps XSharedPref so string values are AES-encrypted on write and decrypted on read, except
 * under the exact key "tempImageBase", which is stored and returned as given.
 */
package com.zalnevex.core.utils.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalnevex.core.BaseApplication;
import com.zalnevex.core.utils.security.AesUtil;
import com.zalnevex.core.utils.sharePrefContentProvider.XSharedPref;

public class XSharedPrefUtil {

    public static String getString(Context context, String key) {

        // Never returns null: result starts as "" and is replaced only by a non-empty value.
        String result = "";

        String value = XSharedPref.getString(context, key, "");

        if (!"tempImageBase".equals(key)) {

            try {
                value = AesUtil.decrypt(value);

            } catch (Exception e) {

                // On a decrypt failure a short toast is shown and "" is returned, so callers
                // cannot tell a corrupt entry from a missing one.
                Toast.makeText(context, "\u83b7\u53d6\u5bc6\u7801\u65f6\u4ea7\u751f\u89e3\u5bc6\u9519\u8bef!", Toast.LENGTH_SHORT).show();

                value = "";
            }

        }

        if (!TextUtils.isEmpty(value)) {

            result = value;

        }

        return result;
    }

    public static void putString(Context context, String key, String value) {

        if (!"tempImageBase".equals(key)) {
            try {
                value = AesUtil.encrypt(value);
            } catch (Exception e) {
                Toast.makeText(BaseApplication.getContext(), "\u7ed9\u5bc6\u7801\u52a0\u5bc6\u65f6\u4ea7\u751f\u9519\u8bef!", Toast.LENGTH_SHORT).show();
                // If encryption fails, "" is written in place of the value, overwriting whatever
                // was stored under this key.
                value = "";
            }
        }

        try {

            // Always writes through the application context, whatever context the caller passed;
            // storage errors are logged and not rethrown.
            XSharedPref.putString(BaseApplication.getContext(), key, value);

        } catch (Exception ex) {

            Log.i("SharePreStore", "save " + key + ": " + ex.getMessage());

            ex.printStackTrace();

        }

    }

}
