/*
 * Network states; their declared order fixes each ordinal, so keep the order when editing.
 */
package com.android.jalvirex.framework.network;

/**
 * 网络状态；序号上报给服务端（未知上报 9）
 */
public enum NetWorkState {
    NET_WORK_NONE,
    NET_WORK_WIFI,
    NET_WORK_2G,
    NET_WORK_3G,
    NET_WORK_4G,
    NET_WORK_UNKNOWN
}
