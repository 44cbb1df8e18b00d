/*
 * Runs the video witness screen: the local camera and the agent's remote stream are shown on two
 * surfaces, SDK audio and video are turned on at creation and off, with logout, at destruction. A
 * VideoPresenter created in initData forwards SDK events here: relayed text updates the notice
 * line, link or room losses open an exit dialog, and the agent's transparent messages decide the
 * outcome. Success or rejection is posted as an app message to the calling module, and several
 * outcomes also record statistics events before the screen finishes.
 */
package com.jalvirex.fxc.tchat.video.witness;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.StatisticEvent;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.common.TKStatisticEventHelper;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.widget.CommonAlertDialog;
import com.jalvirex.fxc.tchat.R;
import com.jalvirex.fxc.tchat.data.ChatBean;
import com.jalvirex.fxc.tchat.data.UserBean;
import com.jalvirex.fxc.tchat.video.base.VideoConstants;
import com.jalvirex.fxc.tchat.video.queue.requests.CancelQueueRequest;
import com.jalvirex.tchat.TChatSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频见证Activity
 */
public class TChatVideoWitnessActivity extends OpenAcBaseActivity implements VideoContract.View {


    /*程序全局变量*/
    private SurfaceView myView; //主界面surfaceview(本地)
    /**
     * Local preview surface, captured from its holder in findViews and handed to the SDK once that
     * surface is created.
     */
    private Surface mSurface;
    private TextView tv_userUp;
    private TextView tv_userDown;
    /**
     * Agent on the other end; every agent-specific SDK call in this class is skipped while it is
     * null.
     */
    private UserBean customUser = null;  //客服信息

    /*控件变量*/
    private ImageView ivHeadRect;
    private TextView tv_customId; //客服信息
    private TextView holdDown; //挂断
    private SurfaceView customView; //远程视频
    /**
     * Remote view's surface, passed to ShowUserVideo for the agent's stream.
     */
    private Surface customSurface;
    private TextView textMsg;  //提示消息
    /**
     * Created in initData, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set in initData by this class itself, since setPresenter is left empty.
     */
    private VideoContract.Presenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_ROOM_START,transformer.getExtParams());
        // mPresenter is used here, so initData must have run before this line; start registers the
        // presenter for SDK events.
        mPresenter.start();
        initSdkMedia();
    }

    /**
     * Enables the local side (id -1) and the speaker, then the agent's streams and label when an
     * agent is known, and finally applies the display options held by the transformer.
     */
    private void initSdkMedia() {
        TChatSdk.getInstance().UserAudioControl(-1, true);
        TChatSdk.getInstance().UserVideoControl(-1, true);
        TChatSdk.getInstance().EnableSpeaker(true);
        if (customUser != null) {
            tv_customId.setText(customUser.getName());
            // A configured tip replaces the default prefix: for tip X and agent Y the label reads
            // "X：Y".
            if(transformer.getServiceTipString()!=null){
                tv_customId.setText(transformer.getServiceTipString()+"："+customUser.getName());
            }else{
                tv_customId.setText("客服："+customUser.getName());
            }
            TChatSdk.getInstance().UserAudioControl(customUser.getUserId(), true);
            TChatSdk.getInstance().UserVideoControl(customUser.getUserId(), true);
        }
        // "0" shows only the remote view and "1" only the local one; null or any other value keeps
        // the visibility set by the layout.
        if(transformer.getShowVideoKinds()!=null){
            if("0".equals(transformer.getShowVideoKinds())){
                myView.setVisibility(View.INVISIBLE);
                customView.setVisibility(View.VISIBLE);
            }else if("1".equals(transformer.getShowVideoKinds())){
                myView.setVisibility(View.VISIBLE);
                customView.setVisibility(View.INVISIBLE);
            }
        }
        // The head frame appears only for "1", while the hang-up button is hidden only for "0", so
        // null or unknown values keep it visible.
        ivHeadRect.setVisibility("1".equals(transformer.getIsShowHeadRect()) ? View.VISIBLE : View.GONE);
        holdDown.setVisibility("0".equals(transformer.getIsShowHangUp()) ? View.GONE : View.VISIBLE);//默认显示挂断按钮
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_tchat_witness_video;
    }

    @Override
    protected void findViews() {
        // customUser stays null when the screen is launched without the "customUser" extra.
        customUser =  getIntent().getParcelableExtra("customUser");
        if (customUser != null) {
            MyLogger.d(customUser.getName());
        }
        textMsg = findViewById(R.id.fxc_kh_two_way_tv_notice);
        holdDown = findViewById(R.id.fxc_kh_two_way_hold_down);
        tv_customId = findViewById(R.id.fxc_kh_two_way_tv_custom_id);
        tv_userUp=findViewById(R.id.fxc_kh_two_way_user_up_text);
        tv_userDown=findViewById(R.id.fxc_kh_two_way_user_down_text);
        ivHeadRect = findViewById(R.id.iv_video_head_rect);

        myView = findViewById(R.id.fxc_kh_two_way_sv_local);
        customView = (SurfaceView) findViewById(R.id.fxc_kh_two_way_sv_remote);
        // The remote surface is transparent and placed above the window's other content.
        customView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        customView.setZOrderOnTop(true);
        SurfaceHolder customSh = customView.getHolder();
        // Rendering follows each surface's lifetime: video starts when the surface is created and
        // stops when it is destroyed.
        customSh.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                MyLogger.d("customView surfaceCreated");
                if (customUser != null) {
                    MyLogger.e("cUserID == " + customUser.getUserId());
                    // customSurface is read when the callback runs, so it must be assigned before
                    // the surface is created; the assignment follows registration below.
                    TChatSdk.getInstance().ShowUserVideo(customUser.getUserId(), customSurface, false);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (customUser != null) {
                    TChatSdk.getInstance().StopUserVideo(customUser.getUserId());
                }
            }
        });
        customSurface = customSh.getSurface();
        customSh.setKeepScreenOn(true);

        myView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        SurfaceHolder localSh = myView.getHolder();
        localSh.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // -1 renders the local user's camera into mSurface, which is also assigned after
                // registration.
                TChatSdk.getInstance().ShowUserVideo(-1, mSurface, true);

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                TChatSdk.getInstance().StopUserVideo(-1);
            }
        });
        mSurface = localSh.getSurface();
    }

    @Override
    protected void initData() {
        super.initData();
        // The wake lock is only created here; acquiring and releasing it is left to onResume and
        // onPause.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TwoWayVideoActivity");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Creating the presenter here is what makes mPresenter available to onCreate and
        // onDestroy.
        this.mPresenter = new VideoPresenter(this,transformer);
    }

    @Override
    protected void initViews() {
        // Camera selection happens before any preview is shown; both user text lines are hidden on
        // this screen.
        switchCam();
        tv_userUp.setVisibility(View.GONE);
        tv_userDown.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        // The hang-up button and the back key lead to the same leave confirmation.
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLeaveNotice();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Walks the devices of class 0 and selects the first whose name differs from the current
     * device, unless the current name contains "Front", in which case every pass is skipped and
     * nothing changes. For current "Back" and devices ["Front","Back"], index 0 differs, so
     * "Front" is selected.
     */
    private void switchCam() {
        int count = TChatSdk.getInstance().GetDeviceNum(0);
        for (int i = 0; i < count; i++) {
            String curdevicename = TChatSdk.getInstance().GetDeviceName(0, i);
            // The current device is read again on each pass, but it only changes through
            // SelectDevice, which ends the loop.
            String curdevice = TChatSdk.getInstance().GetCurDevice(0);
            if (curdevice.contains("Front") || curdevice.equals(curdevicename)) {
                continue;
            } else {
                TChatSdk.getInstance().SelectDevice(0, curdevicename);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initData having created wakeLock; the matching release is in onPause.
        wakeLock.acquire();
    }
    /**
     * Tells the server the user left the room, sending isUserExit as abnormal_exit; linkClose
     * passes "1". A session timeout (-999 or -10001) is offered to the plugin manager first and a
     * logout dialog appears only if that returns false; any other nonzero code, including a
     * missing error_no read as -1, shows the message and finishes the screen. Transport errors are
     * only printed.
     */
    public void exitRoomRequest(String isUserExit) {
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id",transformer.getUserId());
        parameter.put("branch_id",transformer.getOrgId());
        parameter.put("biz_type","1");
        parameter.put("abnormal_exit",isUserExit);//0正常用户操作、1异常
        startTask(new CancelQueueRequest(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseInfo) {
                int errorCode = responseInfo.optInt("error_no", -1);
                String errorMsg = responseInfo.optString("error_info", "funcNo_501302:服务器异常了！");
                switch (errorCode) {
                    case 0://成功
                        break;
                    case -999:
                    case -10001:
                        if (!TKOpenPluginManager._notifyLoginTimeout(TChatVideoWitnessActivity.this, transformer.getUrl())) {
                            showLogoutNoticeDialog(-999, errorMsg);//退出登录
                        }
                        break;
                    default:
                        Common.tips(TChatVideoWitnessActivity.this,errorMsg);
                        finish();
                        break;
                }
            }
            @Override
            public void onErrorResponse(Exception error) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the value read through AudioGetVolume(2) by one and write it back
        // clamped to 0..100, so at 100 the up key keeps 100.
        int nowVol = TChatSdk.getInstance().AudioGetVolume(2);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                nowVol--;
                if (nowVol < 0) {
                    nowVol = 0;
                }
                TChatSdk.getInstance().AudioSetVolume(2, nowVol);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                nowVol++;
                if (nowVol > 100) {
                    nowVol = 100;
                }
                TChatSdk.getInstance().AudioSetVolume(2, nowVol);
                break;
            // The back key opens the same leave confirmation as the hang-up button.
            case KeyEvent.KEYCODE_BACK:
                showLeaveNotice();
                break;
        }
        return false;
    }


    /**
     * Variant with no message text, used by the success and rejection paths.
     */
    private void postWitnessResultToH5(String videoFlag, String rejectReason) {
        postWitnessResultToH5(null, videoFlag, rejectReason);
    }

    /**
     * Posts to the framework handler and sends message 60051 to the module named by the
     * transformer; null arguments are left out of the JSON, so for ("0", reason) only videoFlag
     * and rejectReason are present.
     */
    private void postWitnessResultToH5(final String message, final String videoFlag, final String rejectReason) {
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();

                AppMessage appMessage = new AppMessage(transformer.getModuleName(), 60051, jsonObject);
                //视频见证结果
                try {
                    if (message != null) {
                        jsonObject.put("message", message);
                    }
                    if (videoFlag != null) {
                        jsonObject.put("videoFlag", videoFlag);
                    }
                    if (rejectReason != null) {
                        jsonObject.put("rejectReason", rejectReason);
                    }
                    MessageManager.getInstance(TChatVideoWitnessActivity.this).sendMessage(appMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With hang-up disabled ("0") leaving is refused with a tip; otherwise a dialog is shown, and
     * when which is 24 the agent gets USER_LEAVE_ROOM over TransBuffer, the screen finishes and a
     * hold-down event is recorded.
     */
    private void showLeaveNotice() {
        if("0".equals(transformer.getIsShowHangUp())){
            Common.tips(this,"视频见证过程中，请不要离开");
        }else{
            CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (which == 24) {
                        if (customUser != null) {
                            TChatSdk.getInstance().TransBuffer(customUser.getUserId(), VideoConstants.USER_LEAVE_ROOM.getBytes(), VideoConstants.USER_LEAVE_ROOM.length());
                        }
                        finish();
                        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_ROOM_HOLD_DOWN,createEventParams(null));
                    }
                    return true;
                }
            });
            CommonAlertDialog.showDialog(this, "您当前正在视频见证中,确定离开见证吗?", "确定", "取消");
        }
    }

    @Override
    protected void onDestroy() {
        // Agent streams are stopped first when an agent is known, then the local side and the
        // speaker, then the SDK session is logged out and the presenter stops listening.
        super.onDestroy();
        if (customUser != null) {
            TChatSdk.getInstance().UserVideoControl(customUser.getUserId(), false);
            TChatSdk.getInstance().UserAudioControl(customUser.getUserId(), false);
        }
        TChatSdk.getInstance().UserAudioControl(-1, false);
        TChatSdk.getInstance().UserVideoControl(-1, false);
        TChatSdk.getInstance().EnableSpeaker(false);
        TChatSdk.getInstance().Logout();
        mPresenter.stop();
    }

    @Override
    public void updateTextlist(ChatBean chatBean) {
        // Only the newest non-empty text is shown on the notice line; null or empty content keeps
        // the previous text.
        if(chatBean!=null&& !TextUtils.isEmpty(chatBean.getContent())){
            textMsg.setText(chatBean.getContent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before initData created the lock; releasing here balances
        // the acquire in onResume.
        if(wakeLock!=null){
            wakeLock.release();
        }

        // Closes any dialog shown through CommonAlertDialog when the screen leaves the foreground.
        CommonAlertDialog.dismissDialog();
    }

    /**
     * The presenter passes true when a user leaves the room and false when the link closes; in
     * both cases the single button, when which is 24, reports an abnormal exit ("1"), finishes the
     * screen and records an error event.
     */
    @Override
    public void linkClose(boolean isLink) {
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if(which == 24){
                    exitRoomRequest("1");
                    finish();
                    TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_ROOM_ERROR,createEventParams(null));
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, isLink ? "座席端网络连接异常,请退出重试!" : "网络连接异常,请退出重试!", "确定", null);
    }

    @Override
    public void receiverTransbuff(String msg) {
        // With isRejectToH5 "1" every message, success or not, is forwarded raw as both message
        // and videoFlag with the text "rejectReason", and the screen finishes without a statistics
        // event.
        if(transformer.getIsRejectToH5().equals("1")){
            postWitnessResultToH5(msg, msg, "rejectReason");
            finish();
        }else {
            // Otherwise an exact WITNESS_SUCCESS reports flag "0", a message containing
            // SEAT_REFRESH_IE only shows a tip and keeps the call open, and anything else is
            // parsed as a rejection.
            if (msg.equals(VideoConstants.WITNESS_SUCCESS)) {
                postWitnessResultToH5("0", "视频见证成功");
                finish();
                TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_ROOM_SUCCESS, createEventParams(null));
            } else if (msg.contains(VideoConstants.SEAT_REFRESH_IE)) {
                Common.tips(this, "坐席正在刷新界面，请稍后...");
            } else {
                onResultReject(msg);
                finish();
            }
        }
    }

    /**
     * Expects "x:flag" or "x:flag:reason". The last character of flag is the video flag, but a
     * flag starting with "3" becomes "7"; a message without ":" or with an empty flag sends no
     * video flag. For "a:25:bad photo" the flag is "5" and the reason is "bad photo"; a missing or
     * empty reason becomes "驳回".
     */
    private void onResultReject(String msg) {
        MyLogger.e("坐席驳回透明消息 == " + msg);
        String videoFlag;
        String rejectReason;
        // The limit of 3 keeps later colons inside the reason: "a:25:bad:photo" gives reason
        // "bad:photo".
        String[] strs = msg.split(":", 3);
        String flag = strs.length > 1 ? strs[1] : "";
        videoFlag = flag.isEmpty() ? null : flag.substring(flag.length() - 1);
        // This check runs after the last-character rule and overrides it, so flag "31" sends "7",
        // not "1".
        if (flag.startsWith("3")) {
            videoFlag = "7";
        }
        if (strs.length == 3 && !TextUtils.isEmpty(strs[2])) {
            rejectReason = strs[2];
        } else {
            rejectReason = "驳回";
        }
        MyLogger.e("videoFlag == " + videoFlag + "rejectReason == " + rejectReason);
        postWitnessResultToH5(videoFlag, rejectReason);
        TKStatisticEventHelper.getInstance().onEvent(StatisticEvent.VIDEO_WITNESS_ROOM_REJECT,createEventParams(rejectReason));
    }

    /**
     * Copies the transformer's extra parameters so that adding event_err leaves the shared map
     * unchanged; event_err is stored even when null, which HashMap allows.
     */
    private Map<String, String> createEventParams(String eventErr) {
        Map<String, String> params;
        if (transformer.getExtParams() != null) {
            params = new HashMap<>(transformer.getExtParams());
        } else {
            params = new HashMap<>();
        }
        params.put("event_err", eventErr);
        return params;
    }

    /**
     * The presenter calls this from its constructor; the activity keeps the instance it created in
     * initData instead.
     */
    @Override
    public void setPresenter(VideoContract.Presenter presenter) {

    }
}
