/*
 * Contract for an outgoing socket packet: separate header and body bytes, writing to a stream, and
 * a flow number.
 */
package com.android.jalvirex.framework.network.packet;

import java.io.OutputStream;

/**
 * 一个待发送的 socket 报文：包头 + 包体
 */
public interface IPacket {

    byte[] packingHeader();

    byte[] packingBody() throws Exception;

    void sendPacket(OutputStream outputStream) throws Exception;

    int getFlowNo();
}
