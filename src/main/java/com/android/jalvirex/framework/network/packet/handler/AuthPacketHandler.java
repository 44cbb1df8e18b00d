/*
 * Handles the server's authentication reply. For TRADE and C_ORDER sockets the body carries a
 * response code plus an AES key and IV at fixed offsets from its end, which go to the matching
 * socket helper, and success moves the connection to the AES key-building state. For other socket
 * types the whole body is the response code, and success goes straight to the connected state with
 * the authenticated flag set. A nonzero code throws in every case.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.jalvirex.framework.network.socket.COrderSocketHelper;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.network.socket.TradeSocketHelper;
import com.android.jalvirex.framework.network.socket.state.BuildAESState;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;

import java.nio.ByteBuffer;

public class AuthPacketHandler implements IPacketHandler {

    ConnectManager connectManager;

    /**
     * Captured once in the constructor; a later change of the manager's socket type is not seen
     * here.
     */
    SocketType socketType;

    int dataLen;

    public AuthPacketHandler(ConnectManager connectManager){
        this.connectManager = connectManager;
        this.socketType = connectManager.getSocketType();
    }

    @Override
    public int returnHeaderLength() {
        return 8;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headData) {
        ByteUtil.bytesToInt(ArrayUtil.cutArray(headData,0,4));
        // 数据包体长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData,4,8));
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) throws Exception {
        byte[] bodyData = new byte[this.dataLen];
        byteBuffer.get(bodyData);
        int respCode = -1;
        if(SocketType.TRADE == socketType || SocketType.C_ORDER == socketType){
            // Offsets count back from the end: with dataLen 500, the code is bytes 95 to 99, the
            // key bytes 239 to 495 (256 bytes) and the IV the last 5 bytes, 495 to 500.
            respCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(bodyData, dataLen - 405, dataLen - 401));
            String key = new String(ArrayUtil.cutArray(bodyData, dataLen - 261, dataLen - 5));
            String iv = new String(ArrayUtil.cutArray(bodyData, dataLen - 5, dataLen));
            if(SocketType.TRADE == socketType){
                // The key and IV are installed before the response code is checked, so they are
                // set even when authentication then fails.
                TradeSocketHelper.getInstance().buildAESKey(key, iv);
            }else if(SocketType.C_ORDER == socketType){
                COrderSocketHelper.getInstance().buildAESKey(key, iv);
            }
        }else {
            respCode = ByteUtil.bytesToInt(bodyData);
        }

        if(0 != respCode){
            throw new Exception("认证失败!");
        }
        if(SocketType.TRADE == socketType || SocketType.C_ORDER == socketType){
            // TRADE and C_ORDER do not set the authenticated flag here; they go on to the AES
            // key-building state instead.
            BuildAESState buildAESState = new BuildAESState(connectManager);
            connectManager.setState(buildAESState);
            buildAESState.request(connectManager);
        }else {
            ConnectSuccessState connectSuccessState = new ConnectSuccessState(connectManager);
            connectManager.setState(connectSuccessState);
            connectManager.setIsAuthed(true);
            connectSuccessState.request(connectManager);
        }
    }
}
