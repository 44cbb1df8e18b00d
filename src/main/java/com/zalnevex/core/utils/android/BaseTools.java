package com.zalnevex.core.utils.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Device facts.
 */
public class BaseTools {

    /** A device id: the Android id (IMEI is not readable by apps on current systems); "" if none. */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
