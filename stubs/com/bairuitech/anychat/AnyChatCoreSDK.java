// Stand-in for the AnyChat video SDK core (com.bairuitech.anychat.AnyChatCoreSDK). No video here:
// Connect opens a plain TCP connection to the given server and reports whether it could; login and
// room entry are answered locally (no seat ever joins, so the online-user list stays empty).
// Events are delivered on the main looper, as the SDK does.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike AnyChat, the options and InitSDK have no effect, the context is ignored, and the
 * online-user, user-at-room and link-close events are never fired.
 */
public class AnyChatCoreSDK {
    private static AnyChatCoreSDK instance;
    private static final Map<Integer, Object> options = new HashMap<>();

    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private Socket socket;
    private int userId = -1;
    private int roomId = -1;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public static int SetSDKOptionInt(int optName, int optValue) {
        options.put(optName, optValue);
        return 0;
    }

    public static int SetSDKOptionString(int optName, String optValue) {
        options.put(optName, optValue);
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void removeEvent(Object owner) {
        baseEvent = null;
    }

    public int InitSDK(int osVersion, int flags) {
        return 0;
    }

    public int Connect(final String ip, final int port) {
        new Thread(() -> {
            boolean ok;
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(ip, port), 5000);
                socket = s;
                ok = true;
            } catch (IOException | IllegalArgumentException e) {
                ok = false;
            }
            final boolean success = ok;
            handler.post(() -> {
                if (baseEvent != null) baseEvent.OnAnyChatConnectMessage(success);
            });
        }, "AnyChatConnect").start();
        return 0;
    }

    public int Login(String user, String password) {
        // The password is ignored; error 100 only means no socket, and the id comes from the user
        // name's hash.
        final int err = socket == null ? 100 : 0;
        if (err == 0) userId = Math.abs(user.hashCode());
        handler.post(() -> {
            if (baseEvent != null) baseEvent.OnAnyChatLoginMessage(userId, err);
        });
        return 0;
    }

    public int EnterRoomEx(String roomName, String password) {
        final int err = userId < 0 ? 100 : 0;
        if (err == 0) roomId = Math.abs(roomName.hashCode());
        handler.post(() -> {
            if (baseEvent != null) baseEvent.OnAnyChatEnterRoomMessage(roomId, err);
        });
        return 0;
    }

    public int[] GetOnlineUser() {
        return new int[0];
    }

    public int LeaveRoom(int room) {
        roomId = -1;
        return 0;
    }

    public int Logout() {
        userId = -1;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        return 0;
    }

    public int Release() {
        Logout();
        baseEvent = null;
        return 0;
    }
}
