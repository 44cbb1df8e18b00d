/*
 * Sends debug and error messages to Logcat under one shared tag.
 */
package htjc.pay.base.core.utils;

import android.util.Log;

/**
 * 日志输出，统一 TAG
 */
public class LogUtil {

    private static final String TAG = "htjc";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
