/*
 * Connection state that sends the user name and password as a GBK-encoded JSON body on the
 * manager's output stream. It gives an AuthPacketHandler to handle the reply that comes next.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.jalvirex.framework.network.packet.handler.AuthPacketHandler;
import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.state.BaseConnectState;

/**
 * 会话认证阶段：用户名与加密后的口令已算好，等待认证应答
 */
public class BuildAuthState extends BaseConnectState {

    private final IPacketHandler mHandler;
    private final String mUserName;
    private final String mPassword;

    public BuildAuthState(ConnectManager manager, String userName, String password) {
        // Built once per state from the same manager, and getPacketHandler returns this one
        // instance on every call.
        mHandler = new AuthPacketHandler(manager);
        mUserName = userName;
        mPassword = password;
    }

    @Override
    public void request(ConnectManager manager) throws Exception {
        // Values are joined into the text as they are, so user "u" with password "p" gives
        // {"user":"u","password":"p"}, and then the text is encoded as GBK bytes.
        byte[] body = ("{\"user\":\"" + mUserName + "\",\"password\":\"" + mPassword + "\"}").getBytes("GBK");
        manager.getOutputStream().write(body);
        // Flushing pushes the body out before the state waits for its reply.
        manager.getOutputStream().flush();
    }

    @Override
    public IPacketHandler getPacketHandler() {
        return mHandler;
    }
}
