/*
 * Protocol kinds that select packet builders and reply parsers.
 */
package com.android.jalvirex.framework.network.socket;

/**
 * socket 协议类型
 */
public enum SocketType {
    A,
    A_2,
    BF_2,
    BF_3,
    HK_2,
    INFO,
    TRADE,
    T_TRADE,
    C_ORDER,
    TK_SOCKET
}
