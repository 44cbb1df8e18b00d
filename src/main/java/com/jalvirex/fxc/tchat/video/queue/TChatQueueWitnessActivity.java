/*
 * Runs the queueing screen shown before a two-way video witness session. While queued, it keeps
 * the front camera previewing and the screen awake, and a QueuePresenter built in initData polls
 * the queue and reports back through the QueueContract.View callbacks. Queue results arrive in
 * refreshQueueView, which shows the user's position until a location of 0 yields a room address.
 * From there the callbacks chain connect, connectSuccess, login, loginSuccess, enterRoom and
 * enterRoomSuccess, after which gotoWitness hands the transformer and the matched user to
 * TChatVideoWitnessActivity. The back key, the hold-down button and the error callbacks leave
 * through finishVideo, which cancels the presenter's request and records a statistics event.
 */
package com.jalvirex.fxc.tchat.video.queue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.StatisticEvent;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.common.TKStatisticEventHelper;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.widget.CommonAlertDialog;
import com.jalvirex.fxc.open.base.widget.OpenPhotoView;
import com.jalvirex.fxc.tchat.R;
import com.jalvirex.fxc.tchat.data.UserBean;
import com.jalvirex.fxc.tchat.video.witness.TChatVideoWitnessActivity;
import com.jalvirex.tchat.TChatSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TChatQueueWitnessActivity extends OpenAcBaseActivity implements QueueContract.View {

    /**
     * Format template for the queue position, which is passed in as a string; a position of 3
     * reads as "you are currently at position 3".
     */
    private static String NOTICE_APPLY_POSITION = "您当前排在第%s位";

    private QueueContract.Presenter mPresenter;

    private OpenPhotoView mSurfaceView;
    private TextView securitiesCustomName;
    private TextView seatStateNotice;

    private TextView holdDown;

    private TChatSdk mTChatSdk;

    private UserBean customUser;

    /**
     * Set to true once a room address has been taken from a queue result, so later results are
     * ignored; it is reset in initData and onDestroy.
     */
    boolean hasMatch;

    /**
     * Acquired in onStart and released in onStop, so the screen stays on only while the activity
     * is visible.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_START, createEventParams(null));
        // mPresenter must be non-null here; it is assigned in initData, so start() depends on
        // initData having already run.
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_tchat_activity_apply_witness_video;
    }

    @Override
    protected void findViews() {
        mSurfaceView = (OpenPhotoView) findViewById(R.id.fxc_kh_apply_surface);
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        seatStateNotice = (TextView) findViewById(R.id.fxc_kh_two_way_video_notice);
        securitiesCustomName = (TextView) findViewById(R.id.fxc_kh_apply_cs_name);
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideo(true, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        hasMatch = false;

        // 使屏幕不进入待机状态
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and ON_AFTER_RELEASE
        // resets the user-activity timer on release, so the screen does not dim at once when the
        // lock is dropped.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SingleWayVideoActivity");
        // Order matters: the presenter receives mTChatSdk, which is still null until initSDK has
        // run.
        initSDK();
        applyVideoConfig();
        mPresenter = new QueuePresenter(this, transformer,(HashMap<String, String>) getIntent().getSerializableExtra("intent_all_params"),mTChatSdk);
    }

    private void applyVideoConfig() {
    }

    @Override
    protected void initViews() {
        seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
        mSurfaceView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        if (!TextUtils.isEmpty(transformer.getCustomTitleName())) {
            securitiesCustomName.setText(transformer.getCustomTitleName());
        }
    }

    private void initSDK(){
        mTChatSdk = TChatSdk.getInstance();
        mTChatSdk.InitSDK(getApplicationContext(), 0);
        //日志开关
        mTChatSdk.ActiveCallLog(true);
        // 设置服务器鉴权密码
        mTChatSdk.SetServerAuthPass("123456");
        //log sdk版本信息
        MyLogger.e("sdkVersion == " + mTChatSdk.GetSDKOptionInt(2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        wakeLock.acquire();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop closed the camera, so coming back from the stopped state restarts the preview.
        mSurfaceView.startPreView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSurfaceView.close();
        // Guards against onStop running before initData has created the lock.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        MyLogger.e("camera activity onPause");
        mSurfaceView.close();
        CommonAlertDialog.dismissDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyLogger.e("camera activity onResume");
        // The front camera is opened 88 ms after resume rather than inline; onPause closes it
        // again.
        mSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSurfaceView.open(OpenPhotoView.FRONT_CAMERA);
            }
        }, 88);
        super.onResume();
    }

    /**
     * 连接远程服务
     */
    private void connectServer(String ip, int port) {
        MyLogger.e("连接视频服务器 ip = " + ip + " port = " + port);
        mPresenter.connect(ip, port);
    }

    private void gotoWitness() {
        //停止预览
        mSurfaceView.close();
        // Navigation runs 333 ms after the preview is closed. If onDestroy has cleared customUser
        // in the meantime, the runnable returns without starting the witness screen.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (customUser == null) {
                    return;
                }
                Intent intent = new Intent(TChatQueueWitnessActivity.this, TChatVideoWitnessActivity.class);
                intent.putExtra(BaseConstant.INTENT_TRANS_PARAMS, transformer);

                MyLogger.d(customUser.getUserId() + "sdsd");
                intent.putExtra("customUser", customUser);

                startActivity(intent);
                TChatQueueWitnessActivity.this.finish();
            }
        }, 333);
        // The success event is recorded at once, before the delayed navigation actually happens.
        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_QUEUE_SUCCEED, createEventParams(null));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键,结束
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity.
            finishVideo(false, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishVideo(boolean isCancelByUser, String errorMsg) {
        // The back key passes false and records VIDEO_WITNESS_QUEUE_HOLD_DOWN with no error. The
        // hold-down button and the error paths pass true and record VIDEO_WITNESS_QUEUE_ERROR with
        // errorMsg, which is null for the button.
        mPresenter.cancelRequest();
        finish();
        if (!isCancelByUser) {
            TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_QUEUE_HOLD_DOWN, createEventParams(null));
        } else {
            TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_QUEUE_ERROR, createEventParams(errorMsg));
        }
    }

    private Map<String, String> createEventParams(String error) {
        // Copies the extra params so that adding event_err leaves the transformer's map untouched.
        // event_err is put even when null; the start event in onCreate, for example, carries
        // event_err = null.
        Map<String, String> params = transformer.getExtParams() != null ? new HashMap<>(transformer.getExtParams()) : new HashMap<>();
        params.put("event_err", error);
        return params;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
        // Clearing customUser makes any pending gotoWitness runnable return without navigating.
        customUser = null;
        hasMatch = false;
    }

    /**
     * 该方法会被多线程调用
     */
    @Override
    public synchronized void refreshQueueView(JSONObject json) {
        MyLogger.e(json.toString());
        try {
            // The method is synchronized and checks hasMatch, so once one call has matched a room,
            // concurrent or later calls do nothing.
            if (!hasMatch) {
                JSONArray array = json.getJSONArray("results");
                // Only the first element of results is read.
                JSONObject object = array.getJSONObject(0);

                String staffExist = object.optString("staff_exist", "false");
                if (staffExist.equals("true")) {
                    String location = object.optString("queue_location");
                    MyLogger.e("asos", location);
                    // -999 marks a missing location (staff busy), -1 means waiting for the staff
                    // member to confirm, 0 means matched, and any other number is shown as the
                    // queue position.
                    int num = -999;
                    if (!TextUtils.isEmpty(location)) {
                        num = Integer.parseInt(location);
                    }
                    if (num == -1) {
                        seatStateNotice.setText("正在等待坐席确认,请稍后...");
                        return;
                    } else if (num == -999) {
                        seatStateNotice.setText("坐席繁忙,请稍后...");
                        return;
                    }

                    if (num == 0) {
                        String roomName = object.optString("server_roomNo", "0");
                        // server_roomNo is expected to hold ip:port:room. A value with fewer than
                        // three parts, such as the default "0", shows an error toast and ends the
                        // session.
                        String[] array1 = roomName.split(":");
                        if (array1.length < 3) {
                            toastErrorMsg("获取房间号异常,请重试!",true);
                            return;
                        }
                        hasMatch = true;
                        seatStateNotice.setText("正在进入视频房间，请稍候~.~");
                        // Configured values in the transformer override the address parts one
                        // field at a time. With no configured IP, a configured port of "9000" and
                        // a room value of "h:8906:42", the code connects to h on port 9000 and
                        // joins room 42.
                        String serverIP = transformer.getVideoServerIP() != null ? transformer.getVideoServerIP() : array1[0];
                        String vPort = transformer.getVideoServerPort() != null ? transformer.getVideoServerPort() : array1[1];
                        int port = Integer.valueOf(vPort);
                        int vRoomName = Integer.valueOf(array1[2]);

                        // Polling stops before connecting. The room id is stored on the
                        // transformer because loginSuccess reads it back later.
                        mPresenter.stopQueue();
                        transformer.setmRoomId(vRoomName);
                        connectServer(serverIP, port);
                        MyLogger.e("ip : " + serverIP + "port : " + port + "roomName : " + vRoomName);
                    } else {
                        seatStateNotice.setText(String.format(NOTICE_APPLY_POSITION, String.valueOf(num)));
                    }
                } else {
                    seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLogoutDialog() {
        // If the plugin manager does not handle the timeout, a confirm dialog is shown instead.
        // Otherwise the code sends code -999 to the H5 side directly and finishes.
        if(!TKOpenPluginManager._notifyLoginTimeout(TChatQueueWitnessActivity.this, transformer.getUrl())) {
            showLogoutNoticeDialog(-999, "你还未登录！");
        }else {
            int code = -999;
            String message = "你还未登录！";
            postWitnessResultToH5(code, message);
            finishVideo(true, "因为客户端长时间没有操作，您需要重新登陆!");
        }
    }

    @Override
    public void showLogoutNoticeDialog(final int code, final String message) {
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // 确认按钮
                    case 24:
                        postWitnessResultToH5(code, message);
                        finishVideo(true, "因为客户端长时间没有操作，您需要重新登陆!");
                        break;
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(TChatQueueWitnessActivity.this, "因为客户端长时间没有操作，您需要重新登陆!", "确定", null);
    }


    private void postWitnessResultToH5(final int code, final String message) {
        // Posted to the shared handler: message 60051 is addressed to the transformer's module and
        // carries videoFlag and rejectReason.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                AppMessage appMessage = new AppMessage(transformer.getModuleName(), 60051, json);
                try {
                    json.put("videoFlag", code);
                    json.put("rejectReason", message);
                    MessageManager.getInstance(TChatQueueWitnessActivity.this).sendMessage(appMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void toastErrorMsg(String msg,boolean hasError) {
        Common.tips(this, msg);
        // Errors that pass hasError also end the session, with msg recorded as the statistics
        // error.
        if(hasError){
            finishVideo(true,msg);
        }
    }

    @Override
    public void loginSuccess() {
        MyLogger.e("asos","登录成功,准备进入房间");
        // Uses the room id stored by refreshQueueView when the match arrived.
        mPresenter.enterRoom(transformer.getmRoomId(),"");
    }

    @Override
    public void loginFailure() {
        MyLogger.e("asos","登录失败");
        toastErrorMsg("登录视频服务器失败,请重新发起视频见证",true);
    }

    @Override
    public void connectSuccess() {
        MyLogger.e("asos","连接视频服务成功,去登录 userId = " + transformer.getUserId());
        // Logs in with the user id from the transformer and a fixed password.
        mPresenter.login(transformer.getUserId(),"123456");
    }

    @Override
    public void enterRoomSuccess(UserBean user) {
        // Only the first successful room entry triggers navigation; repeated callbacks are ignored
        // once customUser is set.
        if(customUser == null){
            this.customUser = user;
            gotoWitness();
        }
    }

    @Override
    public void onWaitingSeat() {
        seatStateNotice.setText("等待坐席进入视频,请稍后...");
    }

    @Override
    public void onWaitingTimeout() {
        toastErrorMsg("坐席忙碌中,请稍后再试",true);
    }

    @Override
    public void enterRoomFailure() {
        toastErrorMsg("进入房间失败,请重新发起视频见证",true);
    }

    @Override
    public void setPresenter(QueueContract.Presenter presenter) {
        // Replaces whichever presenter initData created.
        this.mPresenter = presenter;
    }
}
