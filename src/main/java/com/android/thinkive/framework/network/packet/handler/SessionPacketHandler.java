/*
 * Handles the session step of the socket handshake. parseHeaderData reads a status int and the
 * body length from an 8-byte header. parseBodyData then turns the body text, together with the
 * fixed user name and password, into an encrypted password and starts the third handshake step.
 * The ConnectManager given to the constructor is switched to the new BuildAuthState before that
 * state sends its request.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.state.BuildAuthState;
import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;

import java.nio.ByteBuffer;

/**
 * @ClassName: SessionPacketHandler.java
 * @Description: 会话阶段消息处理
 */
public class SessionPacketHandler implements IPacketHandler {

    /**
     * socket连接
     */
    ConnectManager connectManager;
    /**
     * 第二次握手返回的数据长度
     */
    int dataLen;

    /**
     * 公网认证用户名
     */
    private static String mAuthUserName = "YOUR_AUTH_USERNAME";
    /**
     * 公网认证密码
     */
    private static String mAuthPassword = "YOUR_AUTH_PASSWORD";

    /**
     * 构造函数
     */
    public SessionPacketHandler(ConnectManager manager) {
        this.connectManager = manager;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headerDatas) {
        // 返回状态
        int status = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerDatas, 0, 4));
        // 剩余数据的长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerDatas, 4, 8));


    }

    @Override
    public void parseBodyData(ByteBuffer bodyDatas, SocketRequestBean requestInfo) throws Exception {
        //复制内容字节
        byte[] contentArray = new byte[dataLen];
        // ByteBuffer.get throws BufferUnderflowException when fewer than dataLen bytes remain, and
        // parseBodyData lets that propagate because it declares throws Exception.
        bodyDatas.get(contentArray);

        //加密认证密码
        String pass = EncryptUtil.encryptPwd(new String(contentArray), mAuthUserName, mAuthPassword);
        //构建第三次握手的参数
        BuildAuthState buildAuthState = new BuildAuthState(connectManager, mAuthUserName, pass);

        //连接管理器转换为第三次握手状态
        connectManager.setState(buildAuthState);
        buildAuthState.request(connectManager);
    }

    @Override
    public int returnHeaderLength() {
        // Two 4-byte ints: status at offsets 0 to 4 and the body length at 4 to 8.
        return 8;
    }
}
