/*
 * Reads one packet from the connection's input stream in two steps. handlerPacketHeader fills a
 * buffer of exactly the handler's header length, lets the handler parse it and keeps the body
 * length it reports in mDataLen. handlerPacketBody then reads exactly that many bytes and passes
 * them to the handler. The header call must come first, because the body call depends on the
 * mDataLen it leaves behind.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.util.ArrayUtil;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <p>
 * ClassName: [BaseConnectState]
 * </p>
 */
public abstract class BaseConnectState implements IConnectState {
    /**
     * Body length taken from the most recently parsed header; handlerPacketBody sizes its reads
     * from it.
     */
    int mDataLen;
    IPacketHandler packetHandler;

    @Override
    public int handlerPacketHeader( String tType, ConnectManager manager ) throws Exception{
        packetHandler = getPacketHandler();
        InputStream inputStream = manager.getInputStream();
        int len = packetHandler.returnHeaderLength();
        ByteBuffer headerBuffer = ByteBuffer.allocate( len );
        byte[] bytes = new byte[len];
        int headLen = 0;
        int allLen = 0;
        while (true) {
            // A read may return fewer bytes than asked, so the loop reads again into an array
            // sized to the bytes still missing until the total equals the header length; -1 at end
            // of stream returns at once with nothing parsed.
            headLen = inputStream.read( bytes );
            if ( headLen == -1 ) {
                // 读取完毕
                return headLen;
            }
            headerBuffer.put( ArrayUtil.cutArray( bytes, 0, headLen ) );
            allLen += headLen;
            if ( allLen == len ) {
                // 读完预设长度
                break;
            } else {
                //还未读完,重新部署数组
                bytes = new byte[len - allLen];
            }
        }
        // 解析包头数据
        packetHandler.parseHeaderData( headerBuffer.array() );
        mDataLen = packetHandler.returnDataLength();
        // Returns the count of the final read, not the total: a 12-byte header arriving as 5 then
        // 7 bytes returns 7.
        return headLen;
    }

    @Override
    public int handlerPacketBody( ConnectManager manager) throws Exception {
        packetHandler = getPacketHandler();
        // Rejects a length of nine or more characters, so 99999999 passes and 100000000 throws.
        if ( ("" + mDataLen).length() > 8 ) {
            throw new Exception( "数据包包体长度太大！" );
        }
        if ( mDataLen <= 0 ) {
            throw new Exception( "数据包包体长度为0!" );
        }
        byte[] bytes = new byte[mDataLen];
        ByteBuffer bodyBuffer = ByteBuffer.allocate( mDataLen );
        int bodyLen = 0;
        int allLen = 0;
        while (true) {
            bodyLen = manager.getInputStream().read( bytes );
            if ( bodyLen == -1 ) {
                return bodyLen;
            }
            bodyBuffer.put( ArrayUtil.cutArray( bytes, 0, bodyLen ) );
            allLen += bodyLen;
            if ( allLen == mDataLen ) {
                // 读完预设长度
                break;
            } else {
                //还未读完,重新部署数组
                bytes = new byte[mDataLen - allLen];
            }
        }
        ((Buffer) bodyBuffer).flip();
        // 解析包体数据
        packetHandler.parseBodyData( bodyBuffer, null );
        return bodyLen;
    }

    public abstract IPacketHandler getPacketHandler();
}
