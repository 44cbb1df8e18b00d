/*
 * Transport choice; NetWorkService sends SOCKET only for a SocketRequestBean, and everything else
 * over HTTP.
 */
package com.android.jalvirex.framework.network;

public enum ProtocolType {
    HTTP,
    SOCKET
}
