/*
 * Wraps android.util.Log with a fixed default tag and a global switch: d, i and w print only while
 * isDebug is true, while e always prints. Every message goes through String.valueOf, so a null
 * message is written as "null".
 */
package com.android.jalvirex.framework.util;

/**
 * 框架日志：统一 tag，isDebug 关闭时不输出 d/i/w。
 */
public class Log {

    public static final String TAG = "JalvirexFramework";

    /**
     * Public and mutable, so any caller can silence debug, info and warning output at runtime.
     */
    public static boolean isDebug = true;

    /** 是否输出插件消息流转日志 */
    public static boolean isTkMessageLog = false;

    public static void d(String msg) {
        if (isDebug) android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg, Throwable tr) {
        if (isDebug) android.util.Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        if (isDebug) android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        if (isDebug) android.util.Log.w(TAG, String.valueOf(msg), tr);
    }

    /**
     * Errors ignore isDebug and are always written.
     */
    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        android.util.Log.e(TAG, String.valueOf(msg), tr);
    }
}
