/*
 * Reports whether the device has an active network that is connected, read from the system
 * connectivity service.
 */
package com.zalnevex.core.utils.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetWorkUtils {

    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which gives false. A network that
        // exists but is still connecting also gives false.
        return info != null && info.isConnected();
    }
}
