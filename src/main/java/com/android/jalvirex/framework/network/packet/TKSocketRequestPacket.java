/*
 * Builds the "TK" request: the body is mParam serialized to JSON and passed with mMsgType and the
 * ConnectManager's encryption key to normalEncryptToBody. The header carries the company and
 * system ids taken from the request bean's header map, a version from config, and a signature.
 * That signature is computed inside packingHeader by calling packingBody again, so each header
 * build packs the body once more and needs the encryption key as well.
 */
package com.android.jalvirex.framework.network.packet;

import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;

import org.json.JSONObject;

public class TKSocketRequestPacket extends RequestPacket {

    private int mTradeFuncNo;

    ConnectManager mConnectManager;
    String mCompanyId;
    String mSystemId;

    public TKSocketRequestPacket(ConnectManager manager, SocketRequestBean bean) {
        super(bean);
        this.mConnectManager = manager;
        // mJsonFuncNo must be numeric: the full string becomes the trade function number and its
        // first character the branch id.
        mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
        // Both ids are read from the bean's header map and cast to String; a missing key leaves
        // the field null, which packingHeader then dereferences.
        mCompanyId = (String) bean.getHeader().get("companyId");
        mSystemId = (String) bean.getHeader().get("systemId");
    }

    @Override
    public byte[] packingHeader() {

        byte[] quotationCodeArr = "TK".getBytes();

        // 协议版本号 如果配置文件存在协议版本配置项 则采用配置文件中的版本号 否则采用默认版本号
        String socketVersion = ConfigManager.getInstance().getSystemConfigValue("socketVersion");
        if (TextUtils.isEmpty(socketVersion)) {
            socketVersion = "0x01000000";
        }

        // The first two characters are dropped as the "0x" prefix and the rest parsed as hex, so
        // "0x01000000" becomes 16777216; a configured value lacking that prefix loses two real
        // digits.
        String socketVersionStr = socketVersion.substring(2);
        int socketVersionInt = Integer.parseInt(socketVersionStr, 16);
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
        // Company id bytes are zero-padded to 8 bytes and system id bytes to 16; an id whose bytes
        // exceed those sizes makes arraycopy throw.
        System.arraycopy(mCompanyId.getBytes(), 0, companyArr, 0, mCompanyId.getBytes().length);

        //系统id
        byte[] systemIdArr = new byte[16];
        System.arraycopy(mSystemId.getBytes(), 0, systemIdArr, 0, mSystemId.getBytes().length);

        // 流水号
        byte[] idArr = ByteUtil.intToBytes(mFlowNo);

        // 重发次数
        byte[] repeatByteArr = ByteUtil.intToBytes(0);

        // 签名/保留字段
        byte[] signNameArr = new byte[1];
        signNameArr[0] = 0x01;

        //签名
        String signName = buildSignature();

        // 自定义请求头
        byte[] customHeaderArr = buildServerChannelToHeader();

        // 封装上面的byte[]
        byte[] byteTemp = quotationCodeArr;
        // Here the flow number comes right after the prefix, and the 16-character signature's
        // bytes follow the 0x01 flag before the custom header.
        byteTemp = ArrayUtil.addArray(byteTemp, idArr);
        byteTemp = ArrayUtil.addArray(byteTemp, versionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, companyArr);
        byteTemp = ArrayUtil.addArray(byteTemp, systemIdArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeTypeArr);
        byteTemp = ArrayUtil.addArray(byteTemp, dataLengthArr);
        byteTemp = ArrayUtil.addArray(byteTemp, applyZipSpaceArr);
        byteTemp = ArrayUtil.addArray(byteTemp, branchIdArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeFunctionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, repeatByteArr);
        byteTemp = ArrayUtil.addArray(byteTemp, signNameArr);
        byteTemp = ArrayUtil.addArray(byteTemp, signName.getBytes());
        byteTemp = ArrayUtil.addArray(byteTemp, customHeaderArr);

        return byteTemp;

    }

    private String buildSignature() {
        String result = "";
        try {
            // The digest runs over the encryption key's bytes followed by the packed body and is
            // cut to its first 16 characters; if anything throws, the trace is printed and an
            // empty signature is returned, shortening the header.
            result = EncryptUtil.encryptToMD5(ArrayUtil.addArray(mConnectManager.getEncryptKey().getBytes(), packingBody()));
            result = result.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject paramJo = new JSONObject(mParam);
        String paramStr = paramJo.toString();
        String key = mConnectManager.getEncryptKey();
        return normalEncryptToBody(mMsgType, paramStr, key);
    }
}
