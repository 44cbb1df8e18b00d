/*
 * Reports whether and how the device is online using ConnectivityManager, TelephonyManager and
 * WifiManager. Connection state comes either from the active NetworkInfo or from a lookup by
 * network type. parseNetworkType and getNetworkTypeName turn that state into one of three int
 * codes or a readable name. Several methods catch exceptions and answer false, NONE or null, while
 * getNetworkInfo, isMobileNetworkConnected and getWifiInfo let exceptions propagate. The private
 * helpers at the end format a MAC address and read a big-endian int.
 */
package htjc.pay.base.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class NetworkUtil {
    /**
     * 没有网络
     */
    public static final int NETWORK_TYPE_NONE = -1;

    /**
     * 移动网络
     */
    public static final int NETWORK_TYPE_MOBILE = 0;

    /**
     * 无线网络
     */
    public static final int NETWORK_TYPE_WIFI = 1;

    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            // A null ConnectivityManager surfaces here as a caught NullPointerException, so the
            // method returns false instead of throwing.
            networkInfo = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There are no null checks: a null service throws, and the result is null when no network
        // is active.
        return mConnectivityManager.getActiveNetworkInfo();
    }
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the mobile network by type rather than the active network, and null-checks only
        // the result, not the service.
        NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connectivity
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    /**
     * 获取网络连接类型
     *
     * @param context
     * @return -1: 无网络连接 0: 手机移动网络 1: WIFI网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            // Only NullPointerException, such as one from a null service, is caught; other runtime
            // exceptions propagate.
            info = connectivity.getActiveNetworkInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return NETWORK_TYPE_NONE;
        }
        return parseNetworkType(info);
    }

    /**
     * 根据info判断网络类型
     *
     * @param info
     * @return
     */
    public static int parseNetworkType(NetworkInfo info) {
        // Any connected type other than TYPE_MOBILE maps to WIFI, so an ethernet connection also
        // returns 1, while a null or disconnected info returns -1.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkUtil.NETWORK_TYPE_MOBILE;
            } else {
                return NetworkUtil.NETWORK_TYPE_WIFI;
            }
        }
        return NetworkUtil.NETWORK_TYPE_NONE;
    }

    /**
     * 获取网络连接的类型
     *
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        } else {
            try {
                // Exceptions from either lookup, including TelephonyManager calls inside the
                // overload, are caught and become null.
                return getNetworkTypeName(context, connectivity.getActiveNetworkInfo());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * 获取网络连接的类型
     *
     * @param context
     * @param info
     * @return
     */
    public static String getNetworkTypeName(Context context, NetworkInfo info) {
        // A null info gives null, a mobile network gives a radio technology name, and every other
        // type gives WIFI.
        if (info == null) {
            return null;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The radio technology comes from TelephonyManager rather than from info, and
            // getNetworkTypeName(int) maps it to text.
            int networkType = telephony.getNetworkType();
            return getNetworkTypeName(networkType);
        } else {
            return "WIFI";
        }
    }


    // Utils below


    private static String convertMacAddress(byte[] address) {
        if (address == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < address.length; i++) {
            // Each byte is written as two uppercase hex digits followed by a colon, and the final
            // colon is removed below. Six bytes give AA:BB:CC:DD:EE:FF, which is 17 characters.
            stringBuilder.append(String.format("%02X:", address[i]));
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        // Results of other lengths return null. An empty array gives length 0 and returns null,
        // and a 4-byte array gives 11 characters and returns null.
        if (stringBuilder.length() != 12 && stringBuilder.length() != 17) {
            return null;
        } else {
            return stringBuilder.toString();
        }
    }

    private static final int byteArrayToInt(byte[] arr, int offset) {
        // Returns -1 when fewer than four bytes remain after offset.
        if (arr == null || arr.length - offset < 4) return -1;

        // Reads four bytes big-endian. For example, bytes 00 00 01 02 give 256 + 2 = 258.
        int r0 = (arr[offset] & 0xFF) << 24;
        int r1 = (arr[offset + 1] & 0xFF) << 16;
        int r2 = (arr[offset + 2] & 0xFF) << 8;
        int r3 = arr[offset + 3] & 0xFF;
        // Adding the parts works like OR because each occupies its own 8 bits, and a first byte of
        // 0x80 or more makes the result negative.
        return r0 + r1 + r2 + r3;
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // No null check is made, so a missing WifiManager throws NullPointerException.
        return wifiManager.getConnectionInfo();
    }


    private static String getNetworkTypeName(int networkType) {
        // Any code not listed below, including TelephonyManager.NETWORK_TYPE_UNKNOWN, returns
        // UNKNOWN.
        String retval = "UNKNOWN";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                retval = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                retval = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                retval = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                retval = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                retval = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                retval = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                retval = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                retval = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                retval = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                retval = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                retval = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                retval = "CDMA - eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                retval = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                retval = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                retval = "LTE";
                break;
        }
        return retval;
    }

}
