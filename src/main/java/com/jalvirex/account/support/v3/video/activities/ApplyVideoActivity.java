/*
 * Runs the video witness wait screen. A background thread sends the queue request, then waits up
 * to POLL_PERIOD or until notifyThread, and repeats while running and pollingSuccess is false.
 * Each answer is passed to MessageAction.transferAction, and isSeatReady records the room string.
 * Handler message 1 calls enterRoom, and message 2 redraws the wait counter that a one-second
 * Timer advances. The public setPollingSuccess, notifyThread and getmHandler give outside code
 * control of the loop and the handler. Every exit path goes through sendResult, which broadcasts
 * the code and finishes.
 */
package com.jalvirex.account.support.v3.video.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.compatible.MessageAction;
import com.jalvirex.account.support.v3.video.AnychatVideoHelper;
import com.jalvirex.account.support.v3.video.EnterRoomEventListener;
import com.jalvirex.account.support.v3.video.actions.CheckApplyAcceptedAction;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Video witness queue (v3 plugin): polls the queue request (501301) until a seat takes the
 * customer, then enters the AnyChat room that the answer names. The outcome goes back as the
 * "com.jalvirex.mobile.video" broadcast (extra "result"), which VideoReceiver hands on.
 */
public class ApplyVideoActivity extends Activity {

    /**
     * Milliseconds the poll thread waits between requests; notifyThread cuts the wait short.
     */
    private static final long POLL_PERIOD = 4000;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance's destroy can't erase a newer one.
     */
    private static ApplyVideoActivity instance;

    /** The network error of a poll was shown; cleared when a poll answers again. */
    public boolean ifCheckApplyShow = false;

    /**
     * Monitor the poll thread waits on and that notifyThread signals.
     */
    private final Object lock = new Object();
    /**
     * Written from other threads and read by the poll loop each round; true ends the loop.
     */
    private volatile boolean pollingSuccess = false;
    /**
     * Cleared by onDestroy to end the poll loop.
     */
    private volatile boolean running = true;
    /**
     * Written on the thread that delivers the network answer and read on the main thread in
     * enterRoom, hence volatile.
     */
    private volatile String serverRoomNo;
    private Timer timer;
    /**
     * Seconds since the last resetStatus, advanced on the Timer thread and shown on the main
     * thread.
     */
    private int waitSeconds;
    private TextView statusView;
    private TextView timeView;
    private String userId;

    /**
     * Created while the activity is constructed on the main thread, so both messages touch views
     * on that thread. Message 2 after five ticks shows "已等待 5 秒".
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                enterRoom();
            } else if (msg.what == 2) {
                timeView.setText("已等待 " + waitSeconds + " 秒");
            }
        }
    };

    public static ApplyVideoActivity getInstance() {
        return instance;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setPollingSuccess(boolean pollingSuccess) {
        this.pollingSuccess = pollingSuccess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before polling starts, so getInstance already returns this activity when the first
        // answer comes back.
        instance = this;
        // The AnyChat user id later passed to startEnterRoom.
        userId = getIntent().getStringExtra("user_id");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        statusView = new TextView(this);
        timeView = new TextView(this);
        Button cancel = new Button(this);
        cancel.setText("取消排队");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports "-1" and finishes; onDestroy then stops the poll thread and
                // the timer.
                sendResult("-1");
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(statusView, lp);
        root.addView(timeView, lp);
        root.addView(cancel, lp);
        setContentView(root);

        // Must follow the view setup, because resetStatus writes to statusView and timeView.
        resetStatus();
        startPolling();
    }

    /** Back to the waiting state: text, wait counter and its timer start again. */
    public void resetStatus() {
        // Clearing the flag does not restart a poll thread that has already left its loop; only
        // onCreate starts one.
        pollingSuccess = false;
        statusView.setText("正在排队，请稍候...");
        waitSeconds = 0;
        timeView.setText("");
        // The old timer is stopped first, so only one timer advances waitSeconds.
        timerCancel();
        timer = new Timer();
        // First tick after 1 s, then one every 1 s. The TimerTask runs off the main thread, so it
        // posts message 2 instead of touching the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                waitSeconds++;
                mHandler.sendEmptyMessage(2);
            }
        }, 1000, 1000);
    }

    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Wakes the polling thread for its next request at once. */
    public void notifyThread() {
        // notifyAll must be called while holding lock; it ends the poll thread's current wait
        // early.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private void startPolling() {
        // Both objects are created once and reused for every poll answer.
        final MessageAction action = new MessageAction(this);
        final CheckApplyAcceptedAction accepted = new CheckApplyAcceptedAction();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && !pollingSuccess) {
                    // The url extra is read again for every request, and buildParams rebuilds the
                    // parameters each time.
                    NetWorkRequestCompat.request(getIntent().getStringExtra("url"), buildParams(),
                            new ResponseListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Bundle bundle = new Bundle();
                            // A reply goes to the action with code 0 and a flag of "true" or
                            // "false"; a failed request goes with code 2 and an empty bundle.
                            bundle.putString("flag", isSeatReady(response) ? "true" : "false");
                            // Any answer clears the flag, so the next network error can be shown
                            // again.
                            ifCheckApplyShow = false;
                            action.transferAction(0, bundle, accepted.update());
                        }

                        @Override
                        public void onErrorResponse(Exception exception) {
                            action.transferAction(2, new Bundle(), accepted.update());
                        }
                    });
                    synchronized (lock) {
                        try {
                            // Returns after 4000 ms or on notifyAll; the loop condition then
                            // rechecks both flags. An interrupt ends the thread.
                            lock.wait(POLL_PERIOD);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }).start();
    }

    private HashMap<String, String> buildParams() {
        Intent it = getIntent();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("funcNo", "501301");
        params.put("user_id", it.getStringExtra("user_id"));
        params.put("user_name", it.getStringExtra("user_name"));
        // The org_id extra is sent as branch_id and user_type as biz_type; level and origin are
        // fixed.
        params.put("branch_id", it.getStringExtra("org_id"));
        params.put("biz_type", it.getStringExtra("user_type"));
        params.put("jsessionid", it.getStringExtra("jsessionid"));
        params.put("level", "0");
        params.put("origin", "1");
        return params;
    }

    /** A seat is ready when results[0] has staff_exist "true" and queue_location "0". */
    private boolean isSeatReady(JSONObject response) {
        // A missing error_no counts as -1, and org.json's optInt also turns the string "0" into 0.
        if (response.optInt("error_no", -1) != 0) {
            return false;
        }
        JSONArray results = response.optJSONArray("results");
        // Null when results is missing, empty, or its first element is not an object.
        JSONObject first = results == null ? null : results.optJSONObject(0);
        if (first == null || !"true".equals(first.optString("staff_exist"))
                || !"0".equals(first.optString("queue_location"))) {
            return false;
        }
        // Stored only for a ready seat; optString gives "" when the key is absent, which enterRoom
        // treats as missing.
        serverRoomNo = first.optString("server_roomNo");
        return true;
    }

    /** server_roomNo is "host:port:room". */
    private void enterRoom() {
        // The wait counter stops as soon as room entry begins.
        timerCancel();
        // "h:8906:r1" splits into host "h", port 8906 and room "r1"; parts after the third are
        // ignored, and fewer than three report "-2".
        String[] parts = TextUtils.isEmpty(serverRoomNo) ? new String[0] : serverRoomNo.split(":");
        if (parts.length < 3) {
            statusView.setText("获取房间号异常,请重试!");
            sendResult("-2");
            return;
        }
        statusView.setText("正在进入视频房间，请稍候~.~");
        AnychatVideoHelper helper = AnychatVideoHelper.getInstance();
        helper.initSDK(this, null);
        // Every outcome except onEnterRoomSuccess maps to a result code and finishes the activity;
        // onEnterRoomSuccess only updates the text.
        helper.setEnterRoomEventListener(new EnterRoomEventListener() {
            @Override
            public void onConnectFailed() {
                sendResult("-3");
            }

            @Override
            public void onLoginFailed() {
                sendResult("-4");
            }

            @Override
            public void onEnterRoomSuccess(int seatId) {
                statusView.setText("已进入视频房间");
            }

            @Override
            public void onEnterRoomFailed() {
                sendResult("-5");
            }

            @Override
            public void onConnectClose(int errorCode) {
                sendResult("-6");
            }

            @Override
            public void onWaitingSeatTimeout() {
                sendResult("-7");
            }

            @Override
            public void onWaitingSeatEnterRoom() {
                sendResult("0");
            }
        });
        try {
            helper.startEnterRoom(parts[0], Integer.parseInt(parts[1]), parts[2], userId);
        } catch (NumberFormatException e) {
            sendResult("-2");
        }
    }

    private void sendResult(String result) {
        // VideoReceiver reads this broadcast's "result" extra.
        Intent intent = new Intent("com.jalvirex.mobile.video");
        intent.putExtra("result", result);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing running and then waking the thread makes the poll loop exit now instead of
        // after up to 4 s.
        running = false;
        notifyThread();
        timerCancel();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
