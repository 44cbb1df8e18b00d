/*
 * Builds the "TD" request without company or system ids and without a ConnectManager. Its body is
 * mParam as JSON encrypted by simpleEncryptToBody with the key from TradeSocketHelper.getAESKey().
 * Its header uses a fixed version, repeats mDataLength in both length fields, and ends with
 * buildServerChannelToHeader(8).
 */
package com.android.jalvirex.framework.network.packet;

import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.TradeSocketHelper;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import org.json.JSONObject;

public class TradeRequestPacket extends RequestPacket {

    private int mTradeFuncNo;

    public TradeRequestPacket(SocketRequestBean bean) {
        super(bean);
        // The full function string is the trade function number and its first character the branch
        // id.
        mTradeFuncNo = Integer.parseInt(mJsonFuncNo);

        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {

        byte[] quotationCodeArr = "TD".getBytes();

        // 协议版本号
        int flag = 0x00010000;
        byte[] flagArr = ByteUtil.intToBytes(flag);

        // 交易类型
        byte[] tradeTypeArr = new byte[1];
        tradeTypeArr[0] = (byte) mMsgType;

        // 交易内容
        byte[] dataLengthArr = ByteUtil.intToBytes(mDataLength);

        // 申请压缩空间
        byte[] origDataLengthArr = ByteUtil.intToBytes(mDataLength);

        // 功能号
        byte[] branchIdArr = ByteUtil.shortToBytes(mBranchId);

        // 交易功能号
        byte[] tradeFunctionArr = ByteUtil.intToBytes(mTradeFuncNo);

        // 流水号
        byte[] idArr = ByteUtil.intToBytes(mFlowNo);

        // 重发次数
        byte[] repeatByteArr = ByteUtil.intToBytes(0);

        // 自定义请求头
        byte[] customHeaderArr = buildServerChannelToHeader(8);

        // 封装上面的byte[]
        byte[] byteTemp = quotationCodeArr;
        // Order after the prefix is version, message type, data length, the same data length
        // again, branch id, trade function number, flow number, zero resend count, then the custom
        // header.
        byteTemp = ArrayUtil.addArray(byteTemp, flagArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeTypeArr);
        byteTemp = ArrayUtil.addArray(byteTemp, dataLengthArr);
        byteTemp = ArrayUtil.addArray(byteTemp, origDataLengthArr);
        byteTemp = ArrayUtil.addArray(byteTemp, branchIdArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeFunctionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, idArr);
        byteTemp = ArrayUtil.addArray(byteTemp, repeatByteArr);
        byteTemp = ArrayUtil.addArray(byteTemp, customHeaderArr);

        return byteTemp;

    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject paramJo = new JSONObject(mParam);
        String paramStr = paramJo.toString();
        Log.d("trade msgType = " + mMsgType);
        // The key is read from the TradeSocketHelper singleton each time the body is packed.
        String key = TradeSocketHelper.getInstance().getAESKey();
        return simpleEncryptToBody(mMsgType, paramStr, key);
    }

}
