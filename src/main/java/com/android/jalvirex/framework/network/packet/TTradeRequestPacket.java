/*
 * Builds the "TF" request. Its body is packed exactly as in the TK request, from mParam as JSON
 * encrypted by normalEncryptToBody with the ConnectManager's key. The header differs: it uses a
 * fixed version, an 8-byte system id, no signature after the flag byte, and places the flow number
 * after the trade function number. Company and system ids come from the request bean's header map.
 */
package com.android.jalvirex.framework.network.packet;

import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import org.json.JSONObject;

public class TTradeRequestPacket extends RequestPacket {

    private int mTradeFuncNo;

    ConnectManager mConnectManager;
    String mCompanyId;
    String mSystemId;

    public TTradeRequestPacket(ConnectManager manager, SocketRequestBean bean) {
        super(bean);
        this.mConnectManager = manager;
        // The full numeric function string is the trade function number and its first character
        // the branch id; non-numeric input throws NumberFormatException.
        mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
        mCompanyId = (String) bean.getHeader().get("companyId");
        mSystemId = (String) bean.getHeader().get("systemId");
    }

    @Override
    public byte[] packingHeader() {

        byte[] quotationCodeArr = "TF".getBytes();

        // 协议版本号
        int socketVersionInt = 0x01000000;
        byte[] versionArr = ByteUtil.intToBytes(socketVersionInt);

        // 交易类型
        byte[] tradeTypeArr = new byte[1];
        tradeTypeArr[0] = (byte) mMsgType;

        // 交易内容
        byte[] dataLengthArr = ByteUtil.intToBytes(mDataLength);

        // 申请压缩空间
        byte[] applyZipSpaceArr = ByteUtil.intToBytes(mOrigDataLen);

        // 功能号
        byte[] branchIdArr = ByteUtil.shortToBytes(mBranchId);

        // 交易功能号
        byte[] tradeFunctionArr = ByteUtil.intToBytes(mTradeFuncNo);

        //公司id
        byte[] companyArr = new byte[8];
        // Both ids are zero-padded to 8 bytes; ids whose bytes are longer make arraycopy throw.
        System.arraycopy(mCompanyId.getBytes(), 0, companyArr, 0, mCompanyId.getBytes().length);

        //系统id
        byte[] systemIdArr = new byte[8];
        System.arraycopy(mSystemId.getBytes(), 0, systemIdArr, 0, mSystemId.getBytes().length);

        // 流水号
        byte[] idArr = ByteUtil.intToBytes(mFlowNo);

        // 重发次数
        byte[] repeatByteArr = ByteUtil.intToBytes(0);

        // 签名/保留字段
        byte[] signNameArr = new byte[1];
        signNameArr[0] = 0x01;

        // 自定义请求头
        byte[] customHeaderArr = buildServerChannelToHeader();

        // 封装上面的byte[]
        byte[] byteTemp = quotationCodeArr;
        // Order after the prefix is version, company id, system id, message type, data length,
        // original data length, branch id, trade function number, flow number, resend count, flag
        // byte, custom header.
        byteTemp = ArrayUtil.addArray(byteTemp, versionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, companyArr);
        byteTemp = ArrayUtil.addArray(byteTemp, systemIdArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeTypeArr);
        byteTemp = ArrayUtil.addArray(byteTemp, dataLengthArr);
        byteTemp = ArrayUtil.addArray(byteTemp, applyZipSpaceArr);
        byteTemp = ArrayUtil.addArray(byteTemp, branchIdArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeFunctionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, idArr);
        byteTemp = ArrayUtil.addArray(byteTemp, repeatByteArr);
        byteTemp = ArrayUtil.addArray(byteTemp, signNameArr);
        byteTemp = ArrayUtil.addArray(byteTemp, customHeaderArr);

        return byteTemp;

    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject paramJo = new JSONObject(mParam);
        String paramStr = paramJo.toString();
        // Logs the message type before the parameters are encrypted.
        Log.d("trade msgType = " + mMsgType);
        String key = mConnectManager.getEncryptKey();
        return normalEncryptToBody(mMsgType, paramStr, key);
    }
}
