/*
 * Builds a trade request for the socket channel from a SocketRequestBean whose function number
 * string supplies both the numeric function number and a branch id. The header is a fixed run of
 * binary fields joined in a set order, taking message type, data length and flow number from
 * RequestPacket. The body is the request parameters as JSON, handed to simpleEncryptToBody with
 * the AES key held by the COrderSocketHelper singleton.
 */
package com.android.jalvirex.framework.network.packet;

import com.android.jalvirex.framework.network.socket.COrderSocketHelper;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import org.json.JSONObject;

public class COrderRequestPacket extends RequestPacket {

    //功能号 4 byte
    private int mTradeFuncNo;

    //交易requestpacket实例化
    public COrderRequestPacket(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        // Both parses throw NumberFormatException on a non-numeric function number; for example
        // "300100" gives function number 300100 and branch id 3, its first digit.
        mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
        //功能号首位用作branch id
        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {
        //标识符 2 byte
        byte[] mSign = "TD".getBytes();
        //版本号 4 byte
        byte[] mVersionNo = ByteUtil.intToBytes(0x00010000);
        //消息类型 1 byte
        byte[] mByteMsgType = new byte[1];
        // The cast keeps only the low 8 bits of mMsgType.
        mByteMsgType[0] = (byte) mMsgType;
        //原始数据长度 4 byte
        byte[] mByteOriginMsgLen = ByteUtil.intToBytes(mDataLength);
        //返回数据长度 4 byte
        byte[] mReturnMsgLen = ByteUtil.intToBytes(mDataLength);
        //工号 2 byte
        byte[] mBranchNoByte = ByteUtil.shortToBytes(mBranchId);
        //功能号 4 byte
        byte[] mByteFuncNo = ByteUtil.intToBytes(mTradeFuncNo);
        //流水号 4 byte
        byte[] mByteFlowNo = ByteUtil.intToBytes(mFlowNo);
        //版本号 4 byte
        byte[] mByteBussVersionNo = ByteUtil.intToBytes(0x00000000);
        
        byte[] byteUuid = buildServerChannelToHeader(8);
        
        // The join order is the wire layout: tag, version, message type, both length fields,
        // branch id, function number, flow number and second version, then the channel bytes; by
        // the sizes noted above the fixed part is 29 bytes.
        byte[] tempByteMsgHead = ArrayUtil.addArray(mSign, mVersionNo);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteMsgType);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteOriginMsgLen);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mReturnMsgLen);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mBranchNoByte);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteFuncNo);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteFlowNo);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteBussVersionNo);
        tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, byteUuid);
        return tempByteMsgHead;
    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject paramObject = new JSONObject(mParam);
        String paramStr = paramObject.toString();
        Log.d("trade paramStr = " + paramStr + " msgType = " + mMsgType);

        return simpleEncryptToBody(mMsgType, paramStr,COrderSocketHelper.getInstance().getAESKey());
    }
}
