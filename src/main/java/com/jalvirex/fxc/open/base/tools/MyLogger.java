/*
 * Wraps android.util.Log. The one-argument methods log under the shared TAG, the two-argument ones
 * under the caller's tag, and String.valueOf turns any object, including null, into the message
 * text.
 */
package com.jalvirex.fxc.open.base.tools;

import android.util.Log;

/**
 * 开户插件日志，统一 TAG
 */
public class MyLogger {
    /**
     * Shared tag for every one-argument method, so their output can be filtered together.
     */
    private static final String TAG = "TKOpen";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
