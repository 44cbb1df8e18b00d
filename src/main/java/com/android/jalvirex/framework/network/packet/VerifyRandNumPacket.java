/*
 * Builds the client packet that proves to the server that both sides derived the same session key
 * from the exchanged random numbers. The key is a two-character prefix chosen by socket type plus
 * a trimmed MD5 of both random numbers. The server random number is encrypted with that key using
 * SM4 or AES, depending on the connection's verify mode. sendPacket must pack the body before the
 * header, since the body step sets the lengths the header carries, and the key stays readable
 * afterwards through getEncryptKey.
 */
package com.android.jalvirex.framework.network.packet;

import android.text.TextUtils;

import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.SM4Util;

import java.io.OutputStream;

/**
 * 用本地与服务器随机数生成的密钥加密服务器随机数, 发给服务器校验
 *
 */
public class VerifyRandNumPacket implements IPacket {

    String mLocalRandNum;
    String mServerRandNum;
    /**
     * Length of the encrypted body; stays zero until packingBody runs.
     */
    int mDataLength;
    /**
     * Holds the length of the derived key string, not of the plaintext, and is sent in the
     * header's original-length field.
     */
    int mOrigDataLen;
    String mEncryptKey;
    String mVityifyMode;
    ConnectManager mConnectManager;

    public VerifyRandNumPacket(String localRandNum, String serverRandNum, ConnectManager connectManager) {
        this.mLocalRandNum = localRandNum;
        this.mServerRandNum = serverRandNum;
        this.mConnectManager = connectManager;
        // Read once at construction; null or empty falls back to "2", so the switches below never
        // see null and unknown modes take the AES branch.
        this.mVityifyMode = mConnectManager.getVityifyMode();
        if (TextUtils.isEmpty(mVityifyMode)) {
            mVityifyMode = "2";
        }
    }

    @Override
    public void sendPacket(OutputStream pOutputStream) throws Exception {
        // Body first: packingBody sets mOrigDataLen and mDataLength, which packingHeader writes,
        // so reversing these calls would put zeros in the header.
        byte[] bodyData = packingBody();
        byte[] headerData = packingHeader();
        byte[] allData = ArrayUtil.addArray(headerData, bodyData);

        pOutputStream.write(allData);
        pOutputStream.flush();
    }

    @Override
    public byte[] packingHeader() {
        // The header is "TH", a mode-dependent value (8 for SM4 mode "3", 6 otherwise), the key
        // length and the ciphertext length, each int encoded by ByteUtil.intToBytes and joined in
        // that order.
        byte[] headerTypeData = "TH".getBytes();
        byte[] headerLengthData = null;
        switch (mVityifyMode) {
            // SM4
            case "3":
                headerLengthData = ByteUtil.intToBytes(8);
                break;
            // AES
            case "2":
                headerLengthData = ByteUtil.intToBytes(6);
                break;
            default:
                headerLengthData = ByteUtil.intToBytes(6);
                break;
        }
        byte[] origDataLenData = ByteUtil.intToBytes(mOrigDataLen);
        byte[] dataLenData = ByteUtil.intToBytes(mDataLength);

        byte[] headerData = ArrayUtil.addArray(headerTypeData, headerLengthData);
        headerData = ArrayUtil.addArray(headerData, origDataLenData);
        headerData = ArrayUtil.addArray(headerData, dataLenData);

        return headerData;
    }

    @Override
    public byte[] packingBody() throws Exception {
        String encryptRandKeyStr = EncryptUtil
                .encryptToMD5(mLocalRandNum + mServerRandNum + "1111");
        String prikey = "";
        // T_TRADE and every socket type not listed below get "TF"; only the five listed types get
        // "TK".
        if (SocketType.T_TRADE == mConnectManager.getSocketType()) {
            prikey = "TF";
        } else {
            if (SocketType.TK_SOCKET == mConnectManager.getSocketType() ||
                    SocketType.A_2 == mConnectManager.getSocketType() ||
                    SocketType.BF_2 == mConnectManager.getSocketType() ||
                    SocketType.BF_3 == mConnectManager.getSocketType() ||
                    SocketType.HK_2 == mConnectManager.getSocketType()) {
                prikey = "TK";
            } else {
                prikey = "TF";
            }
        }
        mEncryptKey = prikey + encryptRandKeyStr.substring(1, encryptRandKeyStr.length() - 1);
        mOrigDataLen = mEncryptKey.length();
        // getBytes() uses the platform default charset, both for this plaintext and for the AES
        // key bytes below.
        byte[] needEncryptData = mServerRandNum.getBytes();
        byte[] byRetArray = null;
        switch (mVityifyMode) {
            case "2":
                byRetArray = AESUtil.encrypt(needEncryptData, mEncryptKey.getBytes());
                break;
            case "3":
                byRetArray = SM4Util.builder(mEncryptKey).encryptData_ECB_Bytes(needEncryptData);
                break;
            default:
                byRetArray = AESUtil.encrypt(needEncryptData, mEncryptKey.getBytes());
                break;
        }
        // Taken from the actual ciphertext, whose length can differ from the plaintext's.
        mDataLength = byRetArray.length;

        return byRetArray;
    }

    @Override
    public int getFlowNo() {
        return 0;
    }

    /**
     * Null until packingBody has run.
     */
    public String getEncryptKey() {
        return mEncryptKey;
    }
}
