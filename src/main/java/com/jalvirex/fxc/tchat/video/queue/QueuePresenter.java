/*
 * Drives the video witness queue screen. start() schedules a daemon timer whose task posts a
 * message every 4000 ms to a Handler; the Handler then builds the apply request from the
 * transformer's user data plus queueParams and passes the server reply to the view. The presenter
 * also subscribes to EventBus NotifyEvents from the chat SDK and turns connect, login, enter-room
 * and room-user notifications into view callbacks, handing the other user in the room over as a
 * UserBean. If the customer is alone in the room, a delayed message arms a 21000 ms timeout that
 * an arriving user cancels. stop() ends the polling, drops any pending timeout and unregisters
 * from EventBus.
 */
package com.jalvirex.fxc.tchat.video.queue;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.open.base.common.StatisticEvent;
import com.jalvirex.fxc.open.base.common.TKStatisticEventHelper;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.tchat.data.UserBean;
import com.jalvirex.fxc.tchat.video.queue.requests.ApplyVideoRequest;
import com.jalvirex.fxc.tchat.video.queue.requests.CancelQueueRequest;
import com.jalvirex.fxc.tchat.video.utils.TKVideoUtils;
import com.jalvirex.tchat.TChatSdk;
import com.jalvirex.tchat.event.NotifyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 排队界面 Presenter 实现类
 */

public class QueuePresenter implements QueueContract.Presenter {

    /**
     * The constructor assigns this and immediately registers the presenter with the view through
     * setPresenter.
     */
    private QueueContract.View queueView;
    // 轮询排队请求的消息标志
    public static final int MSG_POLLING = 51;

    /**
     * Built once in the constructor. It runs on the Timer's own thread, so it only posts
     * MSG_POLLING and leaves the request and view work to mHandler.
     */
    private TimerTask mPoolingTask;
    /**
     * The true argument makes the timer thread a daemon. Once stopQueue cancels this Timer it
     * cannot schedule again, so polling can be started once per presenter.
     */
    private Timer mTimer = new Timer(true);
    /**
     * Polling interval in milliseconds.
     */
    public static final  long Pooling_Period = 4000;

    private TChatSdk mTChatSdk;

    /**
     * Private message code for the wait-for-agent timeout. The 1229 event and stop() remove it so
     * that onWaitingTimeout does not fire late.
     */
    private static final int MSG_WAIT_SEAT_TIMEOUT = 52;
    public static final int WAIT_SEAT_TIMEOUT = 21000;

    private IntentTransformer transformer;
    /**
     * Merged last into both the apply and the cancel parameters, so its entries override keys set
     * from the transformer; for example, a "level" entry replaces the default "0".
     */
    private Map<String, String> queueParams;

    public QueuePresenter(QueueContract.View queueView, IntentTransformer transformer, Map<String, String> queueParams, TChatSdk tChatSdk) {
        this.queueView = queueView;
        this.transformer = transformer;
        this.queueParams = queueParams;
        this.mTChatSdk = tChatSdk;
        queueView.setPresenter(this);
        mPoolingTask = new TimerTask() {
            @Override
            public void run() {
                MyLogger.d("申请见证501531");
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        };
    }

    // 日志写入，当前为空实现
    private void writerLog(String log) {
    }

    private String formatDate(Date date) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return time.format(date);
    }

    /**
     * A Handler created with no Looper binds to the thread that constructs the presenter, so the
     * polling request and the timeout callback run there and not on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLLING:
                    sendQueueRequest();
                    break;
                case MSG_WAIT_SEAT_TIMEOUT:
                    if (queueView != null) {
                        queueView.onWaitingTimeout();
                    }
                    break;
            }
        }
    };

    /**
     * Each poll builds a fresh parameter map. Values from the transformer are added only when
     * non-empty, then the fixed level and origin values, then queueParams.
     */
    private void sendQueueRequest() {
        MyLogger.e("asos", "发送见证请求");
        HashMap<String, String> params = transformer.createParameterMap();
        if (!TextUtils.isEmpty(transformer.getUserId())) {
            params.put("user_id", transformer.getUserId());
        }
        if (!TextUtils.isEmpty(transformer.getUserName())) {
            params.put("user_name", transformer.getUserName());
        }
        if (!TextUtils.isEmpty(transformer.getOrgId())) {
            params.put("branch_id", transformer.getOrgId());
        }
        // When the transformer gives no business type, "1" is sent as the default.
        if (!TextUtils.isEmpty(transformer.getBizType())) {
            params.put("biz_type", transformer.getBizType());
        } else {
            params.put("biz_type", "1");
        }
        params.put("level", "0");
        params.put("origin", "1");
        if (queueParams != null) {
            params.putAll(queueParams);
        }
        ApplyVideoRequest request = new ApplyVideoRequest(params, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without error_no reads as -1 and takes the error branch, which shows the
                // default error text unless error_info is present.
                int errorNo = response.optInt("error_no", -1);
                String errorInfo = response.optString("error_info", "funcNo_501301:服务器异常了，请稍后重试！");
                if (errorNo == 0) {
                    queueView.refreshQueueView(response);
                } else if (errorNo == -999) {
                    queueView.showLogoutDialog();
                } else {
                    queueView.toastErrorMsg(errorInfo, true);
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                queueView.toastErrorMsg("网络异常了，请检查网络后重试！", true);
            }
        });
        // The request is started asynchronously, so several polls can be in flight when replies
        // are slow.
        JalvirexInitializer.getInstance().getScheduler().start(request);
    }

    @Override
    public void startQueue() {
        // The first poll runs after 100 ms and then every 4000 ms, so about 10 seconds give three
        // requests, at 100, 4100 and 8100 ms.
        mTimer.schedule(mPoolingTask, 100, Pooling_Period);

        // Records a queue-start statistic with a copy of the transformer's extra parameters, or
        // null when it has none.
        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_QUEUE_START,
                transformer.getExtParams() != null ? new HashMap<>(transformer.getExtParams()) : null);
    }

    @Override
    public void stopQueue() {
        if (mTimer != null) {
            try {
                // The task is cancelled before the timer. Any exception is printed and not
                // rethrown, so stop() can go on to remove messages and unregister.
                mPoolingTask.cancel();
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelRequest() {
        MyLogger.e("取消排队");
        HashMap<String, String> params = transformer.createParameterMap();
        params.put("user_id", transformer.getUserId());
        params.put("branch_id", transformer.getOrgId());
        if (!TextUtils.isEmpty(transformer.getBizType())) {
            params.put("biz_type", transformer.getBizType());
        } else {
            params.put("biz_type", "1");
        }
        if (queueParams != null) {
            params.putAll(queueParams);
        }
        CancelQueueRequest request = new CancelQueueRequest(params, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int errorNo = response.optInt("error_no", -1);
                String errorInfo = response.optString("error_info", "funcNo_501302:服务器异常了！");
                if (errorNo != 0) {
                    MyLogger.e(errorInfo);
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                e.printStackTrace();
            }
        });
        JalvirexInitializer.getInstance().getScheduler().start(request);
    }

    @Override
    public void connect(String serverAddress, int serverPort) {
        // connect, login and enterRoom only forward to the SDK. Their results come back as
        // NotifyEvents to onEventMainThread.
        mTChatSdk.Connect(serverAddress, serverPort);
    }

    @Override
    public void login(String userName, String password) {
        mTChatSdk.Login(userName, password);
    }

    @Override
    public void enterRoom(int roomId, String checkCode) {
        mTChatSdk.EnterRoom(roomId, checkCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent event) {
        MyLogger.e("asos", "login " + event.toString());
        switch (event.getNotifyMsg()) {
            case 1225://连接机构服务器
                // A failed connection is reported through loginFailure, the same callback used for
                // a failed login.
                if (event.getWparam() == 1) {//连接机构服务器成功
                    queueView.connectSuccess();
                } else {//连接机构服务器失败
                    queueView.loginFailure();
                }
                break;
            case 1226://登录房间
                if (event.getLparam() == 0) {//登录成功
                    queueView.loginSuccess();
                } else {//登录失败
                    queueView.loginFailure();
                }
                break;
            case 1227:// 进入房间

                // A successful enter only logs. The agent is reported later by the room-user or
                // new-user events.
                if (event.getLparam() == 0) {
                    MyLogger.e("asos", "BASE_ENTERROOM 成功================");
                    writerLog("BASE_ENTERROOM 成功================" + formatDate(new Date(System.currentTimeMillis())));
                } else {
                    if (event.getLparam() == 106) {
                        MyLogger.e("asos", "网络切换");
                    } else {
                        queueView.enterRoomFailure();
                    }
                }
                break;
            case 1228://房间在线用户
                writerLog("客户进入房间,BASE_ROOMONLINEUSER================" + formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "客户进入房间,BASE_ROOMONLINEUSER================");
                // The returned ids include the current customer, so fewer than two means no agent
                // is present yet.
                int[] userIds = TChatSdk.getInstance().GetRoomOnlineUser();
                if (userIds.length < 2) {//房间内没有其他人
                    MyLogger.e("asos", "客户比坐席先进入房间==========");
                    writerLog("客户比坐席先进入房间==========" + formatDate(new Date(System.currentTimeMillis())));
                    // Fires onWaitingTimeout 21000 ms later unless an agent enters the room or
                    // the presenter is stopped first.
                    mHandler.sendEmptyMessageDelayed(MSG_WAIT_SEAT_TIMEOUT, WAIT_SEAT_TIMEOUT);
                    queueView.onWaitingSeat();
                } else {
                    MyLogger.e("asos", "客户进入房间时坐席已在房间内");
                    writerLog("客户进入房间时坐席已在房间内==========" + formatDate(new Date(System.currentTimeMillis())));
                    // Every id other than the current user's is reported, so with two other users
                    // in the room enterRoomSuccess is called twice.
                    for (int userId : userIds) {
                        writerLog("userId================" + formatDate(new Date(System.currentTimeMillis())));
                        MyLogger.e("asos", "userId================" + userId);
                        if (userId != TKVideoUtils.getUserId()) {//非当前客户
                            MyLogger.e("asos", "坐席id为" + userId);
                            writerLog("坐席id为" + userId + "=========" + formatDate(new Date(System.currentTimeMillis())));
                            UserBean beanOne = new UserBean();
                            beanOne.setUserId(userId);
                            beanOne.setName(TChatSdk.getInstance().GetUserStateString(beanOne.getUserId(), 4));
                            queueView.enterRoomSuccess(beanOne);
                        }
                    }
                }
                break;
            case 1229: //新用户进入房间
                writerLog("坐席后进入房间==========" + formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "坐席后进入房间");
                UserBean bean = new UserBean();
                // A zero lparam is ignored. Otherwise wparam is taken as the entering user's id,
                // and the pending wait timeout is removed before the view is told.
                if (event.getLparam() != 0) {
                    writerLog("坐席id为" + event.getWparam() + "=========" + formatDate(new Date(System.currentTimeMillis())));
                    MyLogger.e("asos", "坐席id为" + event.getWparam());
                    bean.setUserId(event.getWparam());
                    bean.setName(TChatSdk.getInstance().GetUserStateString(event
                            .getWparam(), 4));
                    mHandler.removeMessages(MSG_WAIT_SEAT_TIMEOUT);
                    queueView.enterRoomSuccess(bean);
                }
                break;
        }
    }

    @Override
    public void start() {
        // Polling begins before the EventBus registration, so room events are only received after
        // this method returns.
        startQueue();
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        try {
            stopQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the armed timeout so onWaitingTimeout cannot reach the view after the presenter
        // stops.
        mHandler.removeMessages(MSG_WAIT_SEAT_TIMEOUT);
        EventBus.getDefault().unregister(this);
    }

}
