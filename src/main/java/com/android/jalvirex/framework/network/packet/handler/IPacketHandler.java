/*
 * Reply parsing in two steps: read returnHeaderLength bytes and pass them to parseHeaderData, then
 * read returnDataLength bytes and pass them as the body to parseBodyData.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.jalvirex.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

/**
 * 应答报文解析：先读定长包头，得到包体长度，再解析包体
 */
public interface IPacketHandler {

    int returnHeaderLength();

    void parseHeaderData(byte[] headerData);

    int returnDataLength();

    void parseBodyData(ByteBuffer bodyData, SocketRequestBean requestBean) throws Exception;

    /** 测速应答里该站点是否可用 */
    default boolean returnSiteEnabled() {
        return true;
    }
}
