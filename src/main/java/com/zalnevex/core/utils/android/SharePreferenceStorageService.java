/*
 * Stores and reads string values by key in one private preferences file. Every instance opens the
 * same file, so a value written through one instance is seen by all of them.
 */
package com.zalnevex.core.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value strings kept in one SharedPreferences file.
 */
public class SharePreferenceStorageService {
    private static final String NAME = "core_storage_service";
    private final SharedPreferences preferences;

    private SharePreferenceStorageService(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceStorageService newInstance(Context context) {
        return new SharePreferenceStorageService(context);
    }

    public void setInfo(String key, String value) {
        // apply() saves to disk in the background, so the value can be read at once in this
        // process even if the disk write has not finished.
        preferences.edit().putString(key, value).apply();
    }

    public String getInfo(String key) {
        // A missing key reads back as an empty string, never null. This includes a key that was
        // set to null, because putString with null removes the key.
        return preferences.getString(key, "");
    }
}
