/*
 * Writes info logs under the "OkHttp" tag only after init(true); before init nothing is logged.
 */
package com.zalnevex.networkcomponent.logInterceptor;

import android.util.Log;

/**
 * Network log switch: off in release, on otherwise.
 */
public class OkHttpLogUtil {
    private static final String TAG = "OkHttp";
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void i(String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
