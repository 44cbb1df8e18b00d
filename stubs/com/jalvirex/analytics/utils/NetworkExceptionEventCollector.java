// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.utils.NetworkExceptionEventCollector: keeps the
// network errors in memory and logs them; no upload.
package com.jalvirex.analytics.utils;

import android.util.Log;

import com.jalvirex.analytics.entity.NetWorkErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkExceptionEventCollector {

    private static final String TAG = "NetworkExceptionEvent";
    private static final List<NetWorkErrorInfo> sEvents = new ArrayList<NetWorkErrorInfo>();

    public static synchronized void collectNetworkExceptionEvent(NetWorkErrorInfo info) {
        if (info == null) {
            return;
        }
        sEvents.add(info);
        Log.w(TAG, info.toString());
    }
}
