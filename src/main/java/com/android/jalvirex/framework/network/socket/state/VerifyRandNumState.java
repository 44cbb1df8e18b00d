/*
 * A connection state that sends both random numbers and parses the verification reply with a
 * handler built from the local random number and the manager's encrypt key.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.jalvirex.framework.network.packet.VerifyRandNumPacket;
import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.packet.handler.VerifyRandNumPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;

/**
 * 随机数校验阶段：发出本地/服务端随机数，等待校验应答
 */
public class VerifyRandNumState extends BaseConnectState {

    private final String mLocalRandNum;
    private final String mServerRandNum;
    private IPacketHandler mHandler;

    public VerifyRandNumState(String localRandNum, String serverRandNum) {
        mLocalRandNum = localRandNum;
        mServerRandNum = serverRandNum;
    }

    @Override
    public void request(ConnectManager manager) throws Exception {
        // The handler is built before the packet is sent so the reply is parsed with it, and it
        // takes the encrypt key as it is at this moment; before request runs, getPacketHandler
        // returns null.
        mHandler = new VerifyRandNumPacketHandler(manager, mLocalRandNum, manager.getEncryptKey());
        new VerifyRandNumPacket(mLocalRandNum, mServerRandNum, manager).sendPacket(manager.getOutputStream());
    }

    @Override
    public IPacketHandler getPacketHandler() {
        return mHandler;
    }
}
