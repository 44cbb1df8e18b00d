/*
 * Retries a dropped socket connection on a background thread until the connection manager reports
 * that it is authed or already connecting, or until the thread is interrupted. On each pass it
 * checks the device network. It then either calls connect with the stored host and port, or, for
 * an address config with a router and a route strategy other than "1", starts a socket speed test
 * whose callback picks an address and connects. A counter of passes made while online chooses a
 * growing pause between passes.
 */
package com.android.jalvirex.framework.network.socket;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.speed.SocketSpeedThread;
import com.android.jalvirex.framework.speed.SpeedOptions;
import com.android.jalvirex.framework.speed.SpeedResponseListener;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.NetWorkUtil;

import java.util.List;

/**
 * 1、断线重连策略：重连次数不超过7次等待2秒，不超过13次等待10秒，不超过20次等待15秒，其它则等待20秒
 * 2、捕获InterruptedException，并退出方法
 */
public class ReconnectionThread extends Thread {
    private ConnectManager mConnectManager;
    /**
     * Counts the passes that found the network up. It starts at 0, only grows, and picks the sleep
     * tier in waiting().
     */
    private int waiting;
    /**
     * The target host and port. The speed-test callback may overwrite them, so later direct
     * connects reuse the address it chose.
     */
    private String mServerIp;
    private int mPort;
    private String mUrlName;

    ReconnectionThread(ConnectManager mConnectManager, String serverIp, int port, String urlName) {
        this.mConnectManager = mConnectManager;
        waiting = 0;
        mServerIp = serverIp;
        mPort = port;
        mUrlName = urlName;
    }

    @Override
    public void run() {
        try {
            // Retries end once the manager is authed or connecting, so a successful connect call
            // stops the loop at the next check.
            while (!isInterrupted() && !mConnectManager.isAuthed() && !mConnectManager.isConnecting()) {
                boolean isNetConnected = NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext());
                if (isNetConnected) {
                    //断线重连加入socket测速逻辑
                    if (!TextUtils.isEmpty(mUrlName)) {
                        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(mUrlName);
                        // Load-balance mode "-1" makes one direct connect and then leaves the loop
                        // for good, even if that attempt fails.
                        if (null != addressConfigBean && "-1".equals(addressConfigBean.getLbMode())) {
                            //启动断线重连
                            mConnectManager.connect(true, mServerIp, mPort);
                            break;
                        } else if (null != addressConfigBean && addressConfigBean.getRouter() != null) {
                            // Route strategy "1" skips speed testing, and any other value tests
                            // the router's addresses first.
                            if ("1".equals(addressConfigBean.getRouteStrategy())) {
                                //启动断线重连
                                mConnectManager.connect(true, mServerIp, mPort);
                            } else {
                                SpeedOptions speedOptions = SpeedOptions.getInstance();
                                speedOptions.isAutoRoute = true;
                                // In this branch the connect happens in mPrioritySpeedCallBack,
                                // not here. The loop still counts this pass and sleeps.
                                addressConfigBean.getRouter()
                                        .addOptions(speedOptions)
                                        .route(addressConfigBean, mPrioritySpeedCallBack);
                                Log.d("断线重连:断线重连前的Socket测速开始！");
                            }
                        } else {
                            //启动断线重连
                            mConnectManager.connect(true, mServerIp, mPort);
                        }
                    } else {
                        mConnectManager.connect(true, mServerIp, mPort);
                    }
                    // Only online passes advance the counter, so while the device is offline the
                    // pause stays at its current tier.
                    waiting++;
                }
                // Sleeps for the seconds chosen by waiting(). For example, after the 8th online
                // pass (waiting 8) the pause is 10 s.
                Thread.sleep(1000 * waiting());
            }
        } catch (InterruptedException e) {
            // An interrupt during sleep lands here and ends run(), so the retries stop.
            e.printStackTrace();
        }
    }

    /**
     * Maps the counter to seconds: 0–7 gives 2, 8–13 gives 10, 14–20 gives 15, and above 20 gives
     * 20.
     */
    private int waiting() {
        if (waiting > 20) {
            return 20;
        } else if (waiting > 13) {
            return 15;
        } else if (waiting > 7) {
            return 10;
        } else {
            return 2;
        }
    }


    /**
     * Handles the speed-test result by taking the first response as the address to use. An empty
     * list or the invalid-speed marker means there is no reachable address, so no connect is made.
     */
    private SpeedResponseListener mPrioritySpeedCallBack = new SpeedResponseListener() {

        @Override
        public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses) {
            if (responses == null || responses.size() == 0) {
                Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                return;
            }
            SocketSpeedThread.SocketSpeedResponse response = responses.get(0);
            if (response.spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS) {
                Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                return;
            }
            // An empty address keeps the previous host and port for the connect below.
            if (!TextUtils.isEmpty(response.urlAddress)) {
                mServerIp = FormatUtil.formatUrlToHost(response.urlAddress);
                mPort = FormatUtil.formatUrlToPort(response.urlAddress);
            }
            Log.d("Socket测速:断线重连测速完成回调！开始重连啦~~~（请过滤 \"断线重连\" 日志查看结果）");
            Log.d("断线重连:断线重连的Socket测速完成回调了！开始真正重连！");
            mConnectManager.connect(true, mServerIp, mPort);
        }
    };
}
