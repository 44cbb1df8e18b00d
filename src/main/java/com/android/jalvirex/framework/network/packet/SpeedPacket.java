/*
 * Builds a speed-test packet that is only a 15-byte header and writes it out; the flow number
 * fixed when the object is created goes into the header and is also what getFlowNo returns.
 */
package com.android.jalvirex.framework.network.packet;

import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;

import java.io.OutputStream;

/**
 * 测速报文：只有包头（"TK" 标识 + 版本 + 消息类型 9 + 长度 0 + 流水号）
 */
public class SpeedPacket implements IPacket {

    private static final int MSG_TYPE_SPEED = 9;

    /**
     * Low 31 bits of the creation time in milliseconds, so the flow number is never negative.
     */
    private final int mFlowNo = (int) (System.currentTimeMillis() & 0x7FFFFFFF);

    @Override
    public byte[] packingHeader() {
        // Byte layout: "TK" (2) + 0x00010000 (4) + type 9 (1) + body length 0 (4) + flow number
        // (4) = 15 bytes, ints little-endian.
        byte[] header = ArrayUtil.addArray("TK".getBytes(), ByteUtil.intToBytes(0x00010000));
        header = ArrayUtil.addArray(header, new byte[]{(byte) MSG_TYPE_SPEED});
        header = ArrayUtil.addArray(header, ByteUtil.intToBytes(0));
        header = ArrayUtil.addArray(header, ByteUtil.intToBytes(mFlowNo));
        return header;
    }

    @Override
    public byte[] packingBody() {
        return new byte[0];
    }

    @Override
    public void sendPacket(OutputStream outputStream) throws Exception {
        outputStream.write(packingHeader());
        outputStream.flush();
    }

    @Override
    public int getFlowNo() {
        return mFlowNo;
    }
}
