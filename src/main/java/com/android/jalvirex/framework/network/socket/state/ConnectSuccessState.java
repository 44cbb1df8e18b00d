/*
 * Handles packets on an established connection, where a header is either a heartbeat or a
 * response. A "TH" header is read as a fixed number of raw bytes, and the following body call is
 * skipped. Any other header goes through a response handler from the factory, which parses it and
 * reports the body length. The body call then matches the response to its pending request by flow
 * number. It hands the body to a new thread for parsing, or reports an error when the body is
 * empty. isHeartPacket, packetHandler and mDataLen carry state from each header call to the body
 * call after it.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.PacketHandlerFactory;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.ArrayUtil;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

/**
 * <p>
 * Description: 成功连接状态
 * </p>
 */
public class ConnectSuccessState extends BaseConnectState {

    ConnectManager connectManager;
    /**
     * This field hides the base class field of the same name, and getPacketHandler returns this
     * one.
     */
    ResponsePacketHandler packetHandler;
    /**
     * Set true once a complete heartbeat header has been read, so handlerPacketBody returns
     * without reading.
     */
    boolean isHeartPacket;

    public ConnectSuccessState( ConnectManager connectManager ) {
        this.connectManager = connectManager;
    }

    @Override
    public int handlerPacketHeader( String tType, ConnectManager manager ) throws Exception {
        InputStream inputStream = manager.getInputStream();
        byte[] headBt = null;
        // Header size depends on socket type: 12 bytes for the three types listed, 8 for any
        // other.
        if ( ( manager.getSocketType() == SocketType.T_TRADE )
             || ( manager.getSocketType() == SocketType.TK_SOCKET )
             || manager.getSocketType() == SocketType.BF_3 ) {
            headBt = new byte[12];
        } else {
            headBt = new byte[8];
        }
        int len = -1;
        if ( tType.equals( "TH" ) ) {
            int headLen = -1;
            int needLen = headBt.length;
            int allLen = 0;
            while (true) {
                headLen = inputStream.read( headBt );
                if ( headLen == -1 ) {
                    // 读取完毕
                    return headLen;
                }
                allLen += headLen;
                if ( allLen == needLen ) {
                    // 读完预设长度
                    len = headLen;
                    isHeartPacket = true;
                    break;
                } else {
                    //还未读完,重新部署数组
                    headBt = new byte[needLen - allLen];
                }
            }
        } else {
            isHeartPacket = false;
            // The handler is kept in a field so the body step can read the response code and flow
            // number it parsed from this header.
            packetHandler = PacketHandlerFactory.createPacketHandler( manager,
                                                                      manager.getSocketType() );
            int headLen = packetHandler.returnHeaderLength();
            ByteBuffer headerBuffer = ByteBuffer.allocate( headLen );
            byte[] bytes = new byte[headLen];
            int needLen = 0;
            while (true) {
                len = inputStream.read( bytes );
                if ( len == -1 ) {
                    // 读取完毕
                    return len;
                }
                headerBuffer.put( ArrayUtil.cutArray( bytes, 0, len ) );
                needLen += len;
                if ( needLen == headLen ) {
                    // 读完预设长度
                    break;
                } else {
                    //还未读完,重新部署数组
                    bytes = new byte[headLen - needLen];
                }
            }
            // 解析包头数据
            packetHandler.parseHeaderData( headerBuffer.array() );
            mDataLen = packetHandler.returnDataLength();
        }
        return len;
    }

    @Override
    public int handlerPacketBody( ConnectManager manager ) throws Exception {
        if ( isHeartPacket ) {
            // 收到心跳包，不做处理
            return 0;
        }
        int flag = packetHandler.getResponseCode();
        // 请求封装数据bean
        SocketRequestBean requestBean = manager.getRequest( packetHandler.getFlowNo() );
        // 读取包体
        if ( mDataLen > 0 ) {
            // Lengths of nine or more digits return 0 without reading the body or calling back.
            if ( ( "" + mDataLen ).length() > 8 ) {
                // 包体长度超过8位数时视为异常包，不读取
                return 0;
            }
            byte[] bytes = new byte[mDataLen];
            ByteBuffer bodyBuffer = ByteBuffer.allocate( mDataLen );
            // Little-endian order means multi-byte values the handler takes from this buffer are
            // decoded low byte first.
            bodyBuffer.order( ByteOrder.LITTLE_ENDIAN );
            int needLen = 0;
            int len = -1;
            while (true) {
                len = manager.getInputStream().read( bytes );
                if ( len == -1 ) {
                    return len;
                }
                bodyBuffer.put( ArrayUtil.cutArray( bytes, 0, len ) );
                needLen += len;
                if ( needLen == mDataLen ) {
                    // 读完预设长度
                    break;
                } else {
                    //还未读完,重新部署数组
                    bytes = new byte[mDataLen - needLen];
                }
            }
            ((Buffer) bodyBuffer).flip();
            // Parsing runs on another thread, so this returns the last read count while the body
            // may still be parsing.
            parseContent( packetHandler, bodyBuffer, requestBean, flag );
            return len;
        } else {
            // 服务器返回数据为空
            JSONObject jo = new JSONObject();
            jo.put( "error_no", "-101" );
            jo.put( "error_info", "服务器返回数据为空！" );
            packetHandler.responseCallBack( requestBean, jo, flag );
        }
        return 0;
    }


    private void parseContent( final ResponsePacketHandler packetHandler, final ByteBuffer bodyBuffer, final SocketRequestBean socketRequestBean, final int responseCode ){
        new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    // The buffer and request come in as final parameters, and each body gets a
                    // thread of its own.
                    packetHandler.parseBodyData( bodyBuffer, socketRequestBean );
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails, the request is called back with null data and the response
                    // code from the header.
                    packetHandler.responseCallBack( socketRequestBean, null, responseCode );
                }
            }
        } ).start();
    }

    @Override
    public IPacketHandler getPacketHandler() {
        // Returns the handler from the last non-heartbeat header, or null before one has been
        // read.
        return packetHandler;
    }

    @Override
    public void request( ConnectManager manager ) throws Exception {
        // Asks the manager to build its heartbeat thread, request thread and timer, in that order.
        manager.buildHeartThread();
        manager.buildRequestThread();
        manager.buildTimer();
    }
}
