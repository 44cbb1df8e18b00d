/*
 * Reads, writes and removes strings in one named private preferences file, opening it through the
 * given context on each call.
 */
package com.zalnevex.core.utils.sharePrefContentProvider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preference file (one store for all its processes' reads and writes).
 */
public class XSharedPref {
    private static final String NAME = "x_shared_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit() saves to disk before returning, unlike apply(), so the write is finished when
        // this call ends.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent.
        return prefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
