/*
 * Base for outgoing socket request packets built from a SocketRequestBean. The constructor reads
 * the function number, the msgType header and the socket type, and takes a fresh flow number.
 * encryptBody turns the GBK-encoded parameter string into body bytes and records mOrigDataLen and
 * mDataLength as side effects for subclass header code. sendPacket joins header and body into one
 * write; subclasses supply both packing methods and use the shared channel and body helpers.
 */
package com.android.jalvirex.framework.network.packet;

import android.text.TextUtils;

import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.FlowNoGenerater;
import com.android.jalvirex.framework.util.SM4Util;
import com.android.jalvirex.framework.util.ZLibUtil;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * 业务请求报文基类：从请求取功能号、参数、消息类型（加密方式），生成流水号；
 * 子类组包头，包体按消息类型压缩/加密
 */
public abstract class RequestPacket implements IPacket {

    protected SocketRequestBean mRequestBean;
    protected HashMap<String, String> mParam;
    /**
     * Read from param "funcNo", else "funcno"; null when neither is present.
     */
    protected String mJsonFuncNo;
    /** 0 明文 1 AES 2 zlib 3 zlib后AES 4 AES后zlib 5 SM4 6 zlib后SM4 7 SM4后zlib */
    protected int mMsgType;
    protected short mBranchId;
    protected int mFlowNo;
    /**
     * Body length after compression or encryption, set by encryptBody.
     */
    protected int mDataLength;
    /** 压缩/加密前的原始数据长度（报文头的申请压缩空间） */
    protected int mOrigDataLen;
    protected SocketType mSocketType;

    public RequestPacket(SocketRequestBean bean) {
        mRequestBean = bean;
        mParam = bean.getParam();
        mSocketType = bean.getSocketType();
        mJsonFuncNo = mParam.get("funcNo") != null ? mParam.get("funcNo") : mParam.get("funcno");
        String msgType = bean.getHeader().get("msgType");
        // A missing or empty msgType header means plain text (0); a value that is not an integer
        // makes the constructor throw NumberFormatException.
        mMsgType = TextUtils.isEmpty(msgType) ? 0 : Integer.parseInt(msgType);
        // Keeping the low 31 bits means the flow number is never negative: a generated -1 becomes
        // 2147483647.
        mFlowNo = (int) (FlowNoGenerater.getInstance().generaterFlowNo() & 0x7FFFFFFF);
    }

    @Override
    public int getFlowNo() {
        return mFlowNo;
    }

    @Override
    public void sendPacket(OutputStream outputStream) throws Exception {
        // 包体先组，包头里要写包体长度
        byte[] body = packingBody();
        byte[] header = packingHeader();
        // Header and body go out in a single write, then the stream is flushed.
        outputStream.write(ArrayUtil.addArray(header, body));
        outputStream.flush();
    }

    /** 服务端通道号写入包头的保留区（长度 length，取请求头 channel，不足补 0） */
    protected byte[] buildServerChannelToHeader(int length) {
        // Fixed-size, zero-filled field: a longer channel is cut to length bytes and a shorter one
        // is padded, so "ab" with length 4 gives a, b, 0, 0. The bytes use the platform charset.
        byte[] result = new byte[length];
        String channel = mRequestBean.getHeader().get("channel");
        if (!TextUtils.isEmpty(channel)) {
            byte[] b = channel.getBytes();
            System.arraycopy(b, 0, result, 0, Math.min(b.length, length));
        }
        return result;
    }

    protected byte[] buildServerChannelToHeader() {
        // Default field width of 32 bytes.
        return buildServerChannelToHeader(32);
    }

    private static byte[] aes(byte[] data, String key) throws Exception {
        // 无填充 AES 要求 16 字节整数倍，末尾补 0（应答端 trim 去掉）
        int pad = (16 - data.length % 16) % 16;
        // Key bytes come from the string in the platform charset.
        return AESUtil.encryptWithNoPadding(ArrayUtil.addArray(data, new byte[pad]), key.getBytes());
    }

    private byte[] encryptBody(int msgType, String paramStr, String key) throws Exception {
        // The byte count before any processing is stored as mOrigDataLen.
        byte[] data = paramStr.getBytes("GBK");
        mOrigDataLen = data.length;
        // Order matters: 3 AES-encrypts and then compresses, 4 compresses and then encrypts, and 6
        // and 7 do the same with SM4. Type 0 and any unknown type leave the bytes as they are.
        switch (msgType) {
            case 1:
                data = aes(data, key);
                break;
            case 2:
                data = ZLibUtil.compress(data);
                break;
            case 3:
                data = ZLibUtil.compress(aes(data, key));
                break;
            case 4:
                data = aes(ZLibUtil.compress(data), key);
                break;
            case 5:
                data = SM4Util.builder(key).encryptData_ECB_Bytes(data);
                break;
            case 6:
                data = ZLibUtil.compress(SM4Util.builder(key).encryptData_ECB_Bytes(data));
                break;
            case 7:
                data = SM4Util.builder(key).encryptData_ECB_Bytes(ZLibUtil.compress(data));
                break;
            default:
                break;
        }
        // Final length of the body as sent.
        mDataLength = data.length;
        return data;
    }

    /** 交易类报文包体 */
    protected byte[] simpleEncryptToBody(int msgType, String paramStr, String key) throws Exception {
        // Same as normalEncryptToBody: both go straight to encryptBody and set the length fields.
        return encryptBody(msgType, paramStr, key);
    }

    /** 通用报文包体 */
    protected byte[] normalEncryptToBody(int msgType, String paramStr, String key) throws Exception {
        return encryptBody(msgType, paramStr, key);
    }
}
