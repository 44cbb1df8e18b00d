/*
 * Handles the server's reply to the AES agreement step: an 8-byte header gives a message type and
 * a body length, and the whole body is read as a single response code. A zero code moves the
 * connection manager into the connected state, marks it authenticated and starts that state's
 * request; any other code throws.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import java.nio.ByteBuffer;

public class AESPacketHandler implements IPacketHandler {

    ConnectManager connectManager;

    int dataLen;

    public AESPacketHandler(ConnectManager connectManager){
        this.connectManager = connectManager;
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
        int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 0, 4));
        // Bytes 4 to 8 give the body length, and parseBodyData allocates exactly this many bytes,
        // so this must run first.
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 4, 8));
        Log.d("socket aes response packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) throws Exception {
        byte[] bodyData = new byte[this.dataLen];
        byteBuffer.get(bodyData);
        // The whole body is turned into one int by ByteUtil.bytesToInt.
        int respCode = ByteUtil.bytesToInt(bodyData);
        // A nonzero code leaves by exception, so the state change below happens only on success.
        if(0 != respCode){
            throw new Exception("AES 约定失败");
        }
        ConnectSuccessState connectSuccessState = new ConnectSuccessState(connectManager);
        connectManager.setState(connectSuccessState);
        connectManager.setIsAuthed(true);
        connectSuccessState.request(connectManager);
    }
}
