/*
 * A connection state that sends nothing and only parses the server's key reply, through a handler
 * built with the manager when the state is created.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.jalvirex.framework.network.packet.handler.AESPacketHandler;
import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;

/**
 * 建立 AES 密钥阶段：等待服务端下发密钥
 */
public class BuildAESState extends BaseConnectState {

    private final IPacketHandler mHandler;

    public BuildAESState(ConnectManager manager) {
        mHandler = new AESPacketHandler(manager);
    }

    /**
     * No outgoing packet here; the state just waits for the key reply.
     */
    @Override
    public void request(ConnectManager manager) {
    }

    @Override
    public IPacketHandler getPacketHandler() {
        return mHandler;
    }
}
