/*
 * Reads and writes strings, ints and booleans in one private preferences file, fetching the
 * SharedPreferences from the given Context on every call.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 框架的 SharedPreferences 读写
 */
public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "jalvirex_framework";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // discarded.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // An absent key gives null here.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }
}
