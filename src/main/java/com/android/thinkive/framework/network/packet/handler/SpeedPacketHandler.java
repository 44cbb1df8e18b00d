/*
 * Parses the speed-test step of the handshake. A 10-byte header holds a 2-byte command decoded as
 * UTF-8 at offsets 0 to 2, a 4-byte tag int at 2 to 6 and the body length at 6 to 10.
 * parseBodyData consumes exactly that many body bytes, so the header must be parsed first.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * @ClassName: SpeedPacketHandler.java
 * @Description: 测速阶段消息处理
 */
public class SpeedPacketHandler implements IPacketHandler {
    /**
     * 输入流
     */
    InputStream mInput;
    /**
     * 第一次握手返回数据长度
     */
    int dataLen;
    /**
     * 测速是否成功
     */
    boolean enabled = true;

    /**
     * 构造函数
     */
    public SpeedPacketHandler(InputStream input) {
        this.mInput = input;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    public boolean returnSiteEnabled() {
        return enabled;
    }

    @Override
    public void parseHeaderData(byte[] headerDatas) {
        //指令
        byte[] bhead = ArrayUtil.cutArray(headerDatas, 0, 2);
        String head = null;
        try {
            head = new String(bhead, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //加密方式标识
        byte[] btag = ArrayUtil.cutArray(headerDatas, 2, 6);
        int tag = ByteUtil.bytesToInt(btag);
        //剩余数据的长度
        byte[] bLen = ArrayUtil.cutArray(headerDatas, 6, 10);
        // dataLen stays 0 until a header is parsed; returnDataLength hands back this value.
        dataLen = ByteUtil.bytesToInt(bLen);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyDatas, SocketRequestBean requestInfo) throws Exception {
        //第一次握手返回的字符串
        byte[] temp = new byte[dataLen];
        // Reading advances the buffer by dataLen bytes and throws BufferUnderflowException when
        // fewer remain.
        bodyDatas.get(temp);
        String back = "";
        for (byte b : temp) {
            if (b == 0) {
                continue;
            }
            back += (char) b;
        }
    }

    @Override
    public int returnHeaderLength() {
        // 2 command bytes plus two 4-byte ints.
        return 10;
    }
}
