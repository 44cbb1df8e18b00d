/*
 * Parses responses on the C_ORDER socket: a 35-byte header fills the inherited response fields,
 * then the body is decrypted with the AES key held by COrderSocketHelper. A flow number of -1 also
 * sends the result to the push message handler. Each response is then given to the request
 * callback and cached.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.jalvirex.framework.network.socket.COrderSocketHelper;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class COrderPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headData) {
        // Only bytes 4 to 27 are read: one message-type byte at 4, then ints for body length
        // (5-9), original length (9-13), function number (15-19), flow number (19-23) and response
        // code (23-27).
        this.msgType = ArrayUtil.cutArray(headData, 4 , 5)[0];
        this.dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 5, 9));
        this.origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 9, 13));
        this.funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 15, 19));
        this.flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 19, 23));
        this.responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 23, 27));
        Log.e("td packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen
                + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) {
        JSONObject jsonObject = null;
        try {
            byte[] bodyData = new byte[this.dataLen];
            byteBuffer.get(bodyData);
            jsonObject = decryptResponseDatas(msgType, bodyData, COrderSocketHelper.getInstance().getAESKey());
            // Flow number -1 sends the decoded JSON to pushMessageHandler as well as to the
            // callback below.
            if(-1 == flowNo){
                pushMessageHandler(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure above is caught and printed, so the callback and the cache still run,
        // possibly with a null jsonObject.
        responseCallBack(requestBean, jsonObject, responseCode);
        cacheData(jsonObject, requestBean);
    }
}
