/*
 * Parses responses that use the same 35-byte header layout as the C_ORDER handler. The body is GBK
 * text, either plain or zlib-compressed depending on the header's message type. It is parsed as
 * JSON, logged, passed to the request callback and cached.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class InfoPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headData) {
        // Same offsets as the C_ORDER handler: a message-type byte at 4, then ints for body
        // length, original length, function number, flow number and response code; header bytes
        // 0-3, 13-14 and 27-34 are not read.
        this.msgType = ArrayUtil.cutArray(headData, 4 , 5)[0];
        this.dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 5, 9));
        this.origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 9, 13));
        this.funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 15, 19));
        this.flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 19, 23));
        this.responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 23, 27));
        Log.e("tn packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen
                + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) {
        JSONObject jsonObject = null;
        try {
            byte[] bodyData = new byte[this.dataLen];
            byteBuffer.get(bodyData);
            String responseStr = "";
            // msgType 0 为未压缩数据, 1 为 zlib 压缩数据
            if(msgType == 0){
                // Both branches decode as GBK and trim surrounding whitespace before parsing the
                // JSON.
                responseStr = new String(bodyData, "GBK");
                jsonObject = new JSONObject(responseStr.trim());
            }else if(msgType == 1){
                byte[] decodeData = ZLibUtil.decompress(bodyData);
                responseStr = new String(decodeData, "GBK");
                jsonObject = new JSONObject(responseStr.trim());
            }
            // Any other msgType leaves responseStr empty and jsonObject null, without an error.
            Log.i("msgType = " + msgType + " info response  = " + responseStr.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoding, decompression and parse errors are only printed, so the callback and cache
        // still run, with jsonObject null on failure.
        responseCallBack(requestBean, jsonObject, responseCode);
        cacheData(jsonObject, requestBean);
    }
}
