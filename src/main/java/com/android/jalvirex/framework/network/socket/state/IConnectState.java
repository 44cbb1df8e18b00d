/*
 * One connection phase: request sends its packet, then the read loop calls handlerPacketHeader
 * with the two-byte tag and then handlerPacketBody; a return of -1 from either ends reading.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.jalvirex.framework.network.socket.ConnectManager;

/**
 * 连接所处阶段：各阶段自己发请求、读应答包头与包体
 */
public interface IConnectState {

    void request(ConnectManager manager) throws Exception;

    int handlerPacketHeader(String tType, ConnectManager manager) throws Exception;

    int handlerPacketBody(ConnectManager manager) throws Exception;
}
