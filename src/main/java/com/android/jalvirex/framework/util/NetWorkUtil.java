/*
 * Reads the active connection from ConnectivityManager to tell whether the device is online and
 * which network class it is on. It also probes a list of addresses for reachability and returns
 * timings that use the speed-test invalid value when a probe fails.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.jalvirex.framework.network.NetWorkState;
import com.android.jalvirex.framework.speed.SocketSpeedThread;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态
 */
public class NetWorkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like having no active network, so the result is
        // false rather than an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static NetWorkState getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NET_WORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkState.NET_WORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only GPRS, EDGE and CDMA count as 2G and only LTE counts as 4G; every other mobile
            // subtype, known or not, falls to 3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetWorkState.NET_WORK_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetWorkState.NET_WORK_4G;
                default:
                    return NetWorkState.NET_WORK_3G;
            }
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, land here.
        return NetWorkState.NET_WORK_UNKNOWN;
    }

    /**
     * 依次探测各地址（host:port 取 host）是否可达，返回与地址同序的耗时毫秒串；不可达为无效耗时
     */
    public static List<String> pingAddressList(List<String> addressList) {
        List<String> result = new ArrayList<String>();
        for (String address : addressList) {
            // Starts as the invalid value so that an exception and an unreachable host both report
            // it.
            long spent = SocketSpeedThread.INVALID_URL_SPEED_MILLIS;
            try {
                // The clock starts before name resolution, so DNS lookup time is part of the
                // measured value.
                long start = System.currentTimeMillis();
                // Each probe can block up to 3000 ms and the probes run one after another, so n
                // unreachable addresses may take about 3n seconds.
                if (InetAddress.getByName(FormatUtil.formatUrlToHost(address)).isReachable(3000)) {
                    spent = System.currentTimeMillis() - start;
                }
            } catch (Exception e) {
                Log.w("ping " + address + " failed: " + e.getMessage());
            }
            result.add(String.valueOf(spent));
        }
        return result;
    }
}
