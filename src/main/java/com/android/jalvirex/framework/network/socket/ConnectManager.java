/*
 * Runs one long-lived socket for a configured address. connect opens the socket, starts a read
 * thread and hands control to a connection state, which sends its own request and parses each
 * reply. Outgoing requests pass through a blocking queue drained by a request thread that records
 * each flow number with a deadline before sending; a timer thread fails requests past their
 * deadline, and a heartbeat thread sends "TH" packets. The request, heartbeat and timer threads
 * must be started after connect succeeds, because each loop ends as soon as mSocket is null or
 * closed. Writes from the request and heartbeat threads both lock this object, so their packets do
 * not interleave.
 */
package com.android.jalvirex.framework.network.socket;

import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.packet.COrderRequestPacket;
import com.android.jalvirex.framework.network.packet.QuotationRequestPacket;
import com.android.jalvirex.framework.network.packet.RequestPacket;
import com.android.jalvirex.framework.network.packet.TKSocketRequestPacket;
import com.android.jalvirex.framework.network.packet.TTradeRequestPacket;
import com.android.jalvirex.framework.network.packet.TradeRequestPacket;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.jalvirex.framework.network.socket.state.IConnectState;
import com.android.jalvirex.framework.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一条 socket 长连接：建连、按阶段（验证/认证/已连接）收发报文、请求队列、超时与心跳
 */
public class ConnectManager {

    /**
     * Milliseconds passed to Socket.connect; past this the connect attempt fails.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Deadline in milliseconds used when a request's own timeout is zero or negative.
     */
    private static final long REQUEST_TIMEOUT = 30000;
    /**
     * Sleep in milliseconds before each heartbeat, so the first one goes out 20 s after the thread
     * starts.
     */
    private static final long HEART_INTERVAL = 20000;

    private final String mUrlName;
    private final SocketType mSocketType;
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private String mAddress;
    /**
     * Volatile because the read thread takes the current state on every packet while other threads
     * replace it through setState.
     */
    private volatile IConnectState mState;
    private volatile boolean mIsAuthed;
    private volatile boolean mIsConnecting;
    private volatile boolean mIsCaseLogout;
    /**
     * Starts empty; VerifyRandNumState reads it when it sends its packet.
     */
    private String mEncryptKey = "";
    private SocketRequestBean mLoginRequestBean;

    /** 流水号 -> 已发出的请求 */
    private final ConcurrentHashMap<Integer, SocketRequestBean> mRequests = new ConcurrentHashMap<Integer, SocketRequestBean>();
    /** 流水号 -> 超时时刻 */
    private final ConcurrentHashMap<Integer, Long> mRequestTimers = new ConcurrentHashMap<Integer, Long>();
    /**
     * Unbounded queue; the request thread blocks in take() until a bean arrives.
     */
    private final LinkedBlockingQueue<SocketRequestBean> mRequestQueue = new LinkedBlockingQueue<SocketRequestBean>();
    /**
     * Requests held back until authentication; every access goes through methods synchronized on
     * this manager.
     */
    private final ArrayList<SocketRequestBean> mWaitList = new ArrayList<SocketRequestBean>();

    private Thread mRequestThread;
    private Thread mHeartThread;
    private Thread mTimerThread;

    public ConnectManager(String urlName, SocketType socketType) {
        mUrlName = urlName;
        mSocketType = socketType;
    }

    public String getUrlName() {
        return mUrlName;
    }

    public SocketType getSocketType() {
        return mSocketType;
    }

    public String getAddress() {
        return mAddress;
    }

    /** 地址配置里的验证方式（vMode） */
    public String getVityifyMode() {
        // Returns null when no address config exists for mUrlName.
        AddressConfigBean bean = ConfigManager.getInstance().getAddressConfigBean(mUrlName);
        return bean == null ? null : bean.getVityifyMode();
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        mEncryptKey = encryptKey;
    }

    public boolean isAuthed() {
        return mIsAuthed;
    }

    public void setIsAuthed(boolean isAuthed) {
        mIsAuthed = isAuthed;
        // Only the change to true releases waiting requests; setting false leaves the wait list as
        // it is.
        if (isAuthed) {
            pullWaitListToRequestQueue();
        }
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    public boolean isCaseLogout() {
        return mIsCaseLogout;
    }

    public void setIsCaseLogout(boolean isCaseLogout) {
        mIsCaseLogout = isCaseLogout;
    }

    public SocketRequestBean getLoginRequestBean() {
        return mLoginRequestBean;
    }

    public void setLoginRequestBean(SocketRequestBean loginRequestBean) {
        mLoginRequestBean = loginRequestBean;
    }

    /** 切换阶段并执行该阶段的请求 */
    public void setState(IConnectState state) {
        // The state is stored before request runs so the read thread already routes replies to it;
        // if request throws, the error is logged and the new state stays in place.
        mState = state;
        try {
            state.request(this);
        } catch (Exception e) {
            Log.e("socket state request failed", e);
        }
    }

    /** 建连后默认直接进入已连接阶段，并开始读应答 */
    public void connect(boolean isReconnect, String ip, int port) {
        // Stays true for the whole attempt and is cleared in finally, on success and failure
        // alike.
        mIsConnecting = true;
        try {
            // Closing the old socket first ends the loops of threads tied to it.
            close();
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
            mAddress = ip + ":" + port;
            Log.d("socket " + mUrlName + " connected to " + mAddress + (isReconnect ? " (reconnect)" : ""));
            // Reading starts before the state sends its request, so a reply to that request
            // already has a reader.
            startReadThread();
            mIsAuthed = true;
            setState(new ConnectSuccessState(this));
        } catch (Exception e) {
            Log.w("socket " + mUrlName + " connect " + ip + ":" + port + " failed: " + e.getMessage());
            mIsAuthed = false;
        } finally {
            mIsConnecting = false;
        }
    }

    private void startReadThread() {
        // The socket is captured so this thread keeps reading its own socket even after a
        // reconnect replaces mSocket.
        final Socket socket = mSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] tag = new byte[2];
                    while (!socket.isClosed()) {
                        int n = 0;
                        // A single read may return fewer bytes than asked, so this loops until
                        // both tag bytes are in; -1 means end of stream and ends the thread.
                        while (n < 2) {
                            int r = mInputStream.read(tag, n, 2 - n);
                            if (r == -1) return;
                            n += r;
                        }
                        IConnectState state = mState;
                        // With no state yet, the two tag bytes are dropped and the next two are
                        // read.
                        if (state == null) continue;
                        // Either state handler returning -1 ends the read thread.
                        if (state.handlerPacketHeader(new String(tag), ConnectManager.this) == -1) return;
                        if (state.handlerPacketBody(ConnectManager.this) == -1) return;
                    }
                } catch (Exception e) {
                    Log.w("socket " + mUrlName + " read stopped: " + e.getMessage());
                } finally {
                    // The flag is only cleared if this socket is still the current one, so an old
                    // read thread ending after a reconnect does not mark the new connection
                    // unauthenticated.
                    if (mSocket == socket) mIsAuthed = false;
                }
            }
        }, "socket-read-" + mUrlName).start();
    }

    /**
     * After this mSocket is null, which stops the request, heartbeat and timer loops at their next
     * check.
     */
    public void close() {
        try {
            if (mSocket != null) mSocket.close();
        } catch (Exception ignored) {
        }
        mSocket = null;
    }

    public void addRequest(SocketRequestBean bean) {
        mRequestQueue.offer(bean);
    }

    public SocketRequestBean getRequest(int flowNo) {
        return mRequests.get(flowNo);
    }

    public void removeRequest(int flowNo) {
        mRequests.remove(flowNo);
    }

    public void removeRequestTimer(int flowNo) {
        mRequestTimers.remove(flowNo);
    }

    public synchronized void addRequestToWaitList(SocketRequestBean bean) {
        mWaitList.add(bean);
    }

    /**
     * Returns the live list, not a copy; it is guarded by this manager's monitor.
     */
    public synchronized ArrayList<SocketRequestBean> getWaitList() {
        return mWaitList;
    }

    public synchronized void clearWaitList() {
        mWaitList.clear();
    }

    public synchronized void pullWaitListToRequestQueue() {
        // Waiting requests join the queue in the order they were added.
        mRequestQueue.addAll(mWaitList);
        mWaitList.clear();
    }

    private RequestPacket createPacket(SocketRequestBean bean) {
        // A bean without its own type uses this manager's type; the default branch covers A, A_2,
        // BF_2, BF_3, HK_2 and INFO.
        SocketType type = bean.getSocketType() != null ? bean.getSocketType() : mSocketType;
        switch (type) {
            case TK_SOCKET:
                return new TKSocketRequestPacket(this, bean);
            case T_TRADE:
                return new TTradeRequestPacket(this, bean);
            case TRADE:
                return new TradeRequestPacket(bean);
            case C_ORDER:
                return new COrderRequestPacket(bean);
            default:
                return new QuotationRequestPacket(bean);
        }
    }

    /** 请求线程：从队列取请求组包发出，登记流水号与超时 */
    public synchronized void buildRequestThread() {
        // At most one request thread runs; calling again while it is alive does nothing.
        if (mRequestThread != null && mRequestThread.isAlive()) return;
        mRequestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mSocket != null && !mSocket.isClosed()) {
                    SocketRequestBean bean = null;
                    RequestPacket packet = null;
                    try {
                        bean = mRequestQueue.take();
                        packet = createPacket(bean);
                        // The flow number and deadline are recorded before sending, so a fast
                        // reply found by the read thread through getRequest already has its bean.
                        mRequests.put(packet.getFlowNo(), bean);
                        int timeout = bean.getTimeOut();
                        // The bean timeout is in seconds: timeout 5 gives now + 5000 ms, while 0
                        // gives now + 30000 ms.
                        mRequestTimers.put(packet.getFlowNo(), System.currentTimeMillis() + (timeout > 0 ? timeout * 1000L : REQUEST_TIMEOUT));
                        // Locking the manager keeps this packet's bytes from mixing with a
                        // heartbeat written at the same moment.
                        synchronized (ConnectManager.this) {
                            packet.sendPacket(mOutputStream);
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        // A failed send drops both records so the timer does not report the same
                        // request a second time, then the listener gets the error.
                        if (packet != null) {
                            mRequestTimers.remove(packet.getFlowNo());
                            mRequests.remove(packet.getFlowNo());
                        }
                        if (bean != null && bean.getListener() != null) {
                            bean.getListener().onErrorResponse(new SocketException(e.getMessage()));
                        }
                    }
                }
            }
        }, "socket-request-" + mUrlName);
        mRequestThread.start();
    }

    /** 心跳线程：定时发 "TH" 心跳包头 */
    public synchronized void buildHeartThread() {
        if (mHeartThread != null && mHeartThread.isAlive()) return;
        // Heartbeat is "TH" plus 12 zero bytes for T_TRADE, TK_SOCKET and BF_3, plus 8 zero bytes
        // for the others: 14 or 10 bytes in all.
        final int len = (mSocketType == SocketType.T_TRADE || mSocketType == SocketType.TK_SOCKET
                || mSocketType == SocketType.BF_3) ? 12 : 8;
        mHeartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] heart = new byte[2 + len];
                heart[0] = 'T';
                heart[1] = 'H';
                try {
                    while (mSocket != null && !mSocket.isClosed()) {
                        Thread.sleep(HEART_INTERVAL);
                        // Same lock as the request thread, so a heartbeat never lands inside a
                        // request packet.
                        synchronized (ConnectManager.this) {
                            mOutputStream.write(heart);
                            mOutputStream.flush();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }, "socket-heart-" + mUrlName);
        mHeartThread.start();
    }

    /** 超时检查：到期未应答的请求回调超时错误 */
    public synchronized void buildTimer() {
        // At most one timer thread runs; it checks every deadline once per second.
        if (mTimerThread != null && mTimerThread.isAlive()) return;
        mTimerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mSocket != null && !mSocket.isClosed()) {
                        Thread.sleep(1000);
                        long now = System.currentTimeMillis();
                        Iterator<Map.Entry<Integer, Long>> it = mRequestTimers.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, Long> e = it.next();
                            // mRequests.remove gives the bean only to whichever path removes it
                            // first, so a request already removed, for example through
                            // removeRequest, gets no timeout callback.
                            if (e.getValue() < now) {
                                it.remove();
                                final SocketRequestBean bean = mRequests.remove(e.getKey());
                                if (bean != null && bean.getListener() != null) {
                                    // The callback runs on ThreadManager so a slow listener does
                                    // not hold up the timer loop.
                                    ThreadManager.getInstance().submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            bean.getListener().onErrorResponse(new SocketException("请求超时"));
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }, "socket-timer-" + mUrlName);
        mTimerThread.start();
    }
}
