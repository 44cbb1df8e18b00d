/*
 * Records a short front-camera video with sound, lets the user replay it, then uploads it and
 * sends the stored file's key and path in a verification request whose outcome goes to a web
 * module as a message. Window focus drives the camera: gaining focus opens and unlocks the camera
 * for MediaRecorder, and losing it releases everything. The record button switches between
 * startRecording and stopRecording by its tag, while a Timer task ticks once a second on the main
 * thread to update the time label and progress bar and to stop at the maximum length. After a stop
 * the user can play back on the same surface, re-record (which deletes the file and reopens the
 * camera) or upload. mCamera, mMediaRecorder, mTimer, mTimeCount and playVideoFlag are the state
 * shared by these paths.
 */
package com.jalvirex.account.v4.mobile.account.activitys;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.util.FileUtil;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.v4.android.common.Constant;
import com.jalvirex.account.v4.mobile.account.requests.SingleFinalRequest;
import com.jalvirex.account.v4.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.data.FileUploadResponse;
import cn.com.zalnevex.logger.log.Logger;
import com.jalvirex.fxc.open.base.okhttp.callback.StringCallback;
import com.jalvirex.fxc.open.base.tools.AudioRecordUtils;
import com.jalvirex.fxc.open.base.tools.DirectoryLoader;
import com.jalvirex.fxc.open.base.tools.FileUploadHelper;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.WebViewCompat;
import com.jalvirex.fxc.open.base.widget.CommonAlertDialog;
import com.jalvirex.mobile.account.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OneWayVideoActivity extends OpenAcBaseActivity implements SurfaceHolder.Callback {

    private Button startRecord;
    private TextView recordTimeTv;
    private TextView noticeTv;
    private TextView uploadVideo;
    private ProgressBar progressBar;
    private TextView reloadVideo;
    private ImageView playVideo;
    private View playLayout;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Timer mTimer;
    private RecordTimerTask mRecordTimerTask;
    /**
     * Counts whole seconds since the timer started; it is reused for both recording and playback,
     * so each start resets it to 0.
     */
    private int mTimeCount;//时间计数

    /**
     * Created afresh in playVideo and released in refreshMediaPlayer.
     */
    private MediaPlayer player;//播放器

    //文件路径
    private String path = null;
    /**
     * Full path of the current recording, set by initConfig; playback, deletion and upload all
     * read it.
     */
    private String FILE_VIDEO_NAME;
    /**
     * Wall-clock time of the last recording start, sent with both the upload and the verification
     * request.
     */
    private String start_time;
    /**
     * Time label captured at the moment recording stopped, sent as the video length.
     */
    private String time_str;
    /**
     * 1 while the MediaPlayer is playing and 0 otherwise. It decides whether clicks and focus
     * changes must stop playback first, and it keeps the timer from ending a "recording" during
     * playback.
     */
    public int playVideoFlag = 0;
    /**
     * Longest and shortest recording lengths in seconds, compared against the one-second timer
     * ticks.
     */
    private int recordMaxTime;
    private int recordMinTime;
    /**
     * Frame rate picked in openCamera; -1 means none was picked, and the recorder then keeps its
     * own default.
     */
    private int defaultVideoFrameRate = -1;
    private Drawable redPoint;
    /**
     * Preview size chosen in openCamera, reused as the recorded video size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Created on the main thread, so the delayed runnables posted through it may touch views.
     */
    private Handler mHandler = new Handler();
    private FileUploadHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //选择支持半透明模式,在有surfaceview的activity中使用。
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen awake during a recording that may last up to recordMaxTime seconds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            path = DirectoryLoader.getExtSDCardPath();
        } catch (IOException e) {
            // Recording needs a writable external directory, so without one the screen closes at
            // once; the return skips the permission check.
            Toast.makeText(this, "启动视频失败，请检查是否开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        checkPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_oneway_video_record;
    }

    @Override
    public void findViews() {
        noticeTv = findViewById(R.id.fxc_kh_single_video_notice_text);
        startRecord = findViewById(R.id.fxc_kh_single_video_record);
        uploadVideo = findViewById(R.id.fxc_kh_single_video_upload);
        mSurfaceView = findViewById(R.id.fxc_kh_single_video_surfaceview);
        recordTimeTv = findViewById(R.id.fxc_kh_single_video__record_time);
        progressBar = findViewById(R.id.fxc_kh_single_video_progressBar);
        reloadVideo = findViewById(R.id.fxc_kh_single_video_reload);
        playLayout = findViewById(R.id.fxc_kh_single_video_play_lay);
        playVideo = findViewById(R.id.fxc_kh_single_video_play_btn);
    }

    @Override
    protected void initData() {
        super.initData();
        // Integer.valueOf throws NumberFormatException if either limit is not a plain integer
        // string.
        recordMaxTime = Integer.valueOf(transformer.getLongestTime());
        recordMinTime = Integer.valueOf(transformer.getShortestTime());
        redPoint = getResources().getDrawable(R.drawable.fxc_kh_single_video_recording_point);
        // A drawable passed to setCompoundDrawables needs bounds, so they are set once here to its
        // natural size.
        redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
        mHelper = FileUploadHelper.getInstance(this);
        String cookie = WebViewCompat.getWebViewCookie(transformer.getUrl(), this);
        // Copies the web view's cookies for the upload URL into the upload helper, so uploads
        // carry the same session as the web page.
        mHelper.syncCookies(cookie, transformer.getUrl());
    }

    @Override
    protected void initViews() {
        startRecord.setText("录制");
        // The tag, not the text, is what the click handler tests to choose between starting and
        // stopping.
        startRecord.setTag("录制");
        String tips = transformer.getVideoTips();
        if (!TextUtils.isEmpty(tips)) {
            noticeTv.setText(tips);
        }
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Needed for camera preview on old API levels and ignored on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        // Progress is measured in seconds, one step per timer tick.
        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
    }

    @Override
    public void setListeners() {
        startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "录制" (record) means idle, so a click starts recording; any other tag (set to
                // "完成", done, while recording) means the click stops it.
                if (startRecord.getTag().equals("录制")) {
                    startRecording();//开始录制
                } else {
                    stopRecording();//停止录制
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no playback is running the upload is posted after 88 ms. Otherwise the
                // player and timer are stopped first and the upload waits 430 ms.
                if (playVideoFlag == 0) {
                    postUploadVideo(88);
                } else {
                    refreshMediaPlayer();
                    postUploadVideo(430);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        reloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the record button for 666 ms so a fast second tap cannot start recording
                // before the camera has been reopened by the delayed delete.
                lockEnable();
                if (playVideoFlag == 0) {
                    // The delayed delete also reopens the camera through deleteVideo, and
                    // onReloadUIState below shows the record controls again right away.
                    postDeleteFile(88);
                } else {
                    postDeleteFile(200);
                    refreshMediaPlayer();
                }
                onReloadUIState();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Puts the screen back into its ready-to-record layout and clears the time label, the
     * recording dot and the progress bar.
     */
    private void onReloadUIState() {
        progressBar.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        reloadVideo.setVisibility(View.INVISIBLE);
        uploadVideo.setVisibility(View.INVISIBLE);
        startRecord.setText("录制");
        startRecord.setTag("录制");
        startRecord.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        recordTimeTv.setText("00:00");
        recordTimeTv.setCompoundDrawables(null, null, null, null);
        progressBar.setProgress(0);

    }

    private void checkPermission() {
        PackageManager pm = getPackageManager();
        // Both permissions are checked against the application's own package; if either is missing
        // the screen closes without trying the camera.
        boolean permission_audio = (PackageManager.PERMISSION_GRANTED
                == pm.checkPermission("android.permission.RECORD_AUDIO", getApplicationContext().getPackageName()));
        boolean permission_camera = (PackageManager.PERMISSION_GRANTED
                == pm.checkPermission("android.permission.CAMERA", getApplicationContext().getPackageName()));
        if (permission_audio && permission_camera) {
            // A granted permission does not guarantee a working microphone. State 1 and state 2
            // each close the screen with their own message, about microphone permission and about
            // the microphone being in use.
            int state = AudioRecordUtils.getRecordState();
            if (state == 1) {
                Toast.makeText(this, "打开麦克风失败，请检查麦克风权限是否开启", Toast.LENGTH_SHORT).show();
                finish();
            } else if (state == 2) {
                Toast.makeText(this, "打开麦克风失败，请检查麦克风是否被占用", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, "请授予相机和录音权限,否则不能进行录制！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Must run after openCamera has unlocked mCamera and set mWidth, mHeight and
     * defaultVideoFrameRate. The setters follow MediaRecorder's required order: sources, then
     * output format, then encoders and their settings, then output file, before prepare.
     */
    private void initConfig() {
        //MediaRecorder
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        //audio
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //video
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //输出格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        //视频编码
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //音频编码
        if (Build.MODEL.equals("PE-TL00M") || Build.MODEL.equals("PE-UL00") || Build.MODEL.equals("PE-CL00") || Build.MODEL.equals("HM NOTE 1LTETD")) {
            // The listed device models use the AAC_ELD audio encoder; every other model uses plain
            // AAC.
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
        } else {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // Audio at 48,000 bits per second, sampled at 44.1 kHz.
        mMediaRecorder.setAudioEncodingBitRate(48 * 1000);
        //设置音频频率
        mMediaRecorder.setAudioSamplingRate(44100);
        //视频方向
        if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
            // Rotation tag stored in the file. The two listed models get 90 and all others 270,
            // the mirror of the display orientation chosen for the same models in openCamera.
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(270);
        }
        // Video bitrate is 6 × 64 × 1024 = 393,216 bits per second.
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        //视频码率
        mMediaRecorder.setVideoEncodingBitRate(6 * 64 * 1024);
        //视频帧频率
        if (defaultVideoFrameRate != -1) {
            // Only set when openCamera found a supported preview frame rate.
            mMediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        }
        //文件输出路径
        if (!TextUtils.isEmpty(FILE_VIDEO_NAME)) {
            // The previous take is deleted before the path is set again. Every take is written to
            // the same file name, so only the latest recording exists.
            File file = new File(FILE_VIDEO_NAME);
            if (file.exists()) {
                file.delete();
            }
        }
        FILE_VIDEO_NAME = path + "/openAccount.mp4";
        mMediaRecorder.setOutputFile(FILE_VIDEO_NAME);
    }

    /**
     * Time of the last "too short" warning, used to show that warning at most once every 2
     * seconds.
     */
    private long recordTime = 0;

    private void lockEnable() {
        startRecord.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRecord.setEnabled(true);
            }
        }, 666);
    }

    //开始录制视频
    private void startRecording() {
        // The start time is stamped in local time, formatted like 2000-01-31 14:05:09.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        start_time = format.format(new Date(System.currentTimeMillis()));
        mTimeCount = 0;// 时间计数器重新赋值
        recordTimeTv.setCompoundDrawables(redPoint, null, null, null);
        recordTimeTv.setText("00:00");
        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
        startRecord.setText("完成");
        startRecord.setTag("完成");
        try {
            // Any failure in configuring, preparing or starting the recorder lands in the catch,
            // which releases the camera and recorder and closes the screen.
            initConfig();
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // 开始计时
            mTimer = new Timer(true);
            // Timer(true) runs as a daemon thread. The first tick fires after one second, so the
            // label shows 00:01 once a full second has passed.
            mRecordTimerTask = new RecordTimerTask();
            if (mTimer != null) {
                mTimer.schedule(mRecordTimerTask, 1000, 1000);// 1秒后每间隔一秒执行一次run方法
            }
        } catch (Exception e) {
            Common.tips(this, "录制异常，请重试！");
            e.printStackTrace();
            releaseResource();
            finish();
        }
    }

    private void stopRecording() {
        // Stopping early is refused. With recordMinTime 5 and mTimeCount 3 the first click shows
        // the warning and returns, and a second click within 2000 ms returns silently.
        if (mTimeCount < recordMinTime) {
            if (System.currentTimeMillis() - recordTime < 2000) {
                return;
            }
            recordTime = System.currentTimeMillis();
            Common.tips(this, "录制时间不得少于" + recordMinTime + "秒");
            return;
        }
        // Releasing stops the recorder, which finishes the MP4 file, and also frees the camera, so
        // the preview stays frozen until the camera is reopened.
        releaseResource();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The label read here is the last tick's value, for example "00:12".
        time_str = recordTimeTv.getText().toString();
        noticeTv.setVisibility(View.INVISIBLE);
        playLayout.setVisibility(View.VISIBLE);
        startRecord.setVisibility(View.INVISIBLE);
        reloadVideo.setVisibility(View.VISIBLE);
        uploadVideo.setVisibility(View.VISIBLE);
        recordTimeTv.setCompoundDrawables(null, null, null, null);
    }

    private void playVideo() {
        // A missing file reports length 0, so the size log runs before the existence check without
        // failing.
        File file = new File(FILE_VIDEO_NAME);
        MyLogger.e("视频文件大小 == " + file.length() / 1024 + "kb");
        if (!file.exists()) {
            Common.tips(this, "你没有录制好视频");
            return;
        }
        player = new MediaPlayer();
        player.reset();
        // Playback draws on the same surface the camera preview used, which is free because
        // releaseResource has already released the camera.
        player.setDisplay(mSurfaceHolder);
        try {
            player.setDataSource(FILE_VIDEO_NAME);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getDuration is in milliseconds, so a 12,500 ms clip sets a 12-step bar that the
        // one-second ticks fill.
        progressBar.setMax(player.getDuration() / 1000);
        progressBar.setProgress(0);

        playLayout.setVisibility(View.GONE);
        mTimeCount = 0;//时间计数器重新赋值
        mTimer = new Timer(true);
        mRecordTimerTask = new RecordTimerTask();
        if (mTimer != null) {
            mTimer.schedule(mRecordTimerTask, 1000, 1000);//1秒后每间隔一秒执行一次run方法
        }
        player.start();

        // Set after the timer starts so the tick handler skips its maximum-length stop during
        // playback.
        playVideoFlag = 1;

        // When playback ends, the player and timer are cleaned up and the play button is shown
        // again.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                refreshMediaPlayer();
                playLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs the delete, and with it the camera reopen, after t milliseconds on the main thread.
     */
    private void postDeleteFile(long t) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteVideo();
            }
        }, t);
    }

    private void postUploadVideo(long t) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadVideoWithOkHttp();
            }
        }, t);
    }

    /**
     * Callers reach this only while playVideoFlag is 1 or from the player's completion, so player
     * is never null here.
     */
    private void refreshMediaPlayer() {
        playVideoFlag = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        player.reset();
        player.release();
    }

    /**
     * 上传视频(okHttp)
     */
    private void uploadVideoWithOkHttp() {
        // Starts from the base video parameters and adds the upload helper's keys, including the
        // target URL, the file path and the upload key.
        HashMap<String, String> map = transformer.createParameterVideo();
        map.put("file_type", "video");
        map.put("filePath", FILE_VIDEO_NAME);
        map.put("start_time", start_time);
        map.put("video_length", time_str);
        map.put("fileType", "VIDEO");
        map.put("suffix", ".mp4");
        map.put("videoExist", "1");
        map.put("saveVideo", "1");
        map.put("fileUploadUrl", transformer.getUrl());
        map.put("filePath", FILE_VIDEO_NAME);
        map.put("fileUploadKey", transformer.getFileUploadKey());
        map.put("fileName", FILE_VIDEO_NAME);
        mHelper.doFileUploadWithOkHttp(map, new StringCallback() {
            // onBefore shows the blocking progress dialog, and every error path dismisses it. On
            // success it stays up until singleVerify gets its answer.
            @Override
            public void onBefore(Request request, int id) {
                setLockTips("正在上传视频文件, 请稍后...");
                showProgress();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                Common.tips(OneWayVideoActivity.this, "网络异常了，请重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                // An error_no of "0" means success. The first entry of results then gives the
                // server's secret and stored path, in that order, for singleVerify.
                FileUploadResponse fileUploadResponse = new Gson().fromJson(response, FileUploadResponse.class);
                String error_no = fileUploadResponse.getError_no();
                String error_info = fileUploadResponse.getError_info();
                if ("0".equals(error_no)) {
                    FileUploadResponse fileUploadResponse1 = (FileUploadResponse) fileUploadResponse.getResults().get(0);
                    String videoFileSecretKey = fileUploadResponse1.getSecret();
                    String videoFilePath = fileUploadResponse1.getFilepath();
                    singleVerify(videoFileSecretKey, videoFilePath);
                } else {
                    dismissProgress();
                    Common.tips(OneWayVideoActivity.this, error_info);
                    // A rejected upload simulates a tap on re-record, which deletes the local file
                    // and reopens the camera for a new take.
                    reloadVideo.performClick();
                }
            }
        });
    }

    /**
     * Uploads through UploadFileRequest and parses the JSON reply directly. It leads to the same
     * singleVerify call or the same re-record on error, and a malformed reply only dismisses the
     * progress dialog.
     */
    private void uploadVideo() {
        showProgress();
        setLockTips("正在上传视频文件, 请稍候~.~");
        HashMap<String, String> params = transformer.createParameterVideo();
        params.put("file_type", "video");
        params.put("filePath", FILE_VIDEO_NAME);
        startTask(new UploadFileRequest(params, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                MyLogger.e(result.toString());
                try {
                    int error_no = result.optInt("error_no", -1);
                    String error_info = result.optString("error_info", "上传视频失败!");
                    if (0 == error_no) {
                        JSONObject jsonObject = result.getJSONArray("results").getJSONObject(0);
                        String videoSecretKey = jsonObject.optString("secret");
                        String videoFilePath = jsonObject.optString("filepath");
                        singleVerify(videoSecretKey, videoFilePath);
                    } else {
                        dismissProgress();
                        Common.tips(OneWayVideoActivity.this, error_info);
                        reloadVideo.performClick();
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                dismissProgress();
                Common.tips(OneWayVideoActivity.this, "网络异常了，请重试！");
            }
        }));
    }

    /**
     * Expects params[0] as the file's secret key and params[1] as its server path. With fewer than
     * two values a failure dialog is shown and no request is made.
     */
    private void singleVerify(String... params) {
        if (null == params || params.length < 2) {
            showFaceFairNotice("服务器视频文件参数异常!");
            return;
        }
        HashMap<String, String> map = transformer.createParameterSingle();
        map.put("url", transformer.getUrl());
        map.put("start_time", start_time);
        map.put("video_length", time_str);
        map.put("fileType", "VIDEO");
        map.put("suffix", ".mp4");
        map.put("videoExist", "1");
        map.put("saveVideo", "1");
        map.put("video_file_secret_key", params[0]);
        map.put("video_file_path", params[1]);
        startTask(new SingleFinalRequest(map, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                dismissProgress();
                MyLogger.e(result.toString());
                int errorNo = result.optInt("error_no", -1);
                String msg = result.optString("error_info", "人脸识别验证失败!");
                // Success sends result "0" to the web module and closes the screen.
                if (0 == errorNo) {
                    try {
                        postWitnessResultToH5("0");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (-999 == errorNo) {
                    // -999 is treated as an expired login. The plugin manager gets the first
                    // chance to handle it, and only when it returns false is the logout dialog
                    // shown here.
                    if (!TKOpenPluginManager._notifyLoginTimeout(OneWayVideoActivity.this, transformer.getUrl())) {
                        showLogoutNoticeDialog(errorNo, msg);
                    }
                } else {
                    // Any other error code shows the server's message, or the default
                    // face-verification failure text, in a dialog.
                    showFaceFairNotice(msg);
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                dismissProgress();
                Common.tips(OneWayVideoActivity.this, "网络异常了，请重试！");
            }
        }));
    }

    private void postWitnessResultToH5(final String flag) {
        // Posted to the framework's handler rather than run inline, so the message is sent even
        // when the caller then finishes this activity at once.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                AppMessage msg = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60054, data);
                try {
                    // An empty flag sends nothing. The fields are put into data after it has been
                    // handed to the AppMessage, so they are filled in before sendMessage.
                    if (!TextUtils.isEmpty(flag)) {
                        data.put("videoFlag", flag);
                        data.put("rejectReason", "rejectReason");
                        MessageManager.getInstance(OneWayVideoActivity.this).sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showFaceFairNotice(String message) {
        // The listener is set on CommonAlertDialog as a whole before showing, so it applies to
        // this dialog. Only a click reported with which equal to 24 sends result "1" to the web
        // module.
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (which == 24) {
                    postWitnessResultToH5("1");
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, message, "确定", null);
    }

    /**
     * With one camera it opens that camera whatever its facing. With several it opens the first
     * front-facing one and returns false if none exists. An exception shows a permission hint and
     * also returns false.
     */
    private boolean checkCameraFacingFront() {
        try {
            int num = Camera.getNumberOfCameras();
            if (num == 1) {
                mCamera = Camera.open();
                return true;
            } else {
                MyLogger.e("camera numbers = " + num);
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Common.tips(this, "相机打开失败,请检查手机拍照权限");
        }
        return false;
    }

    /**
     * Any previous camera and recorder are released first so the camera can be opened again after
     * a re-record or a return to focus.
     */
    public void openCamera() {
        try {
            releaseResource();
            boolean flag = checkCameraFacingFront();
            if (!flag) {
                Toast.makeText(this, "你的手机没有前置摄像头，无法启动相机服务！", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            if (mCamera != null) {
                if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
                    // Preview rotation for the front camera: 270 on the two listed models and 90
                    // on all others, the mirror of the recorder's orientation hint.
                    mCamera.setDisplayOrientation(270);//前置摄像头的方向
                } else {
                    mCamera.setDisplayOrientation(90);//前置摄像头的方向
                }
                //获取到所有帧率
                List<Integer> frameRates = mCamera.getParameters().getSupportedPreviewFrameRates();
                // 15 fps is preferred when supported; otherwise the first listed rate is used. For
                // a list of [30, 24] the rate becomes 30.
                if (null != frameRates && frameRates.size() > 0) {
                    boolean flag15 = false;
                    for (int i = 0; i < frameRates.size(); i++) {
                        if (frameRates.get(i) == 15) {
                            flag15 = true;
                        }
                    }
                    if (flag15) {
                        defaultVideoFrameRate = 15;
                    } else {
                        defaultVideoFrameRate = frameRates.get(0);
                    }
                }
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                Boolean flag320 = false;
                //存储size.width与320之间的差值的数组
                ArrayList<Integer> preSize = new ArrayList<>();
                // An exact width of 320 selects 320×240 at once. Otherwise each size's distance
                // from width 320 is stored at its index.
                for (int j = 0; j < previewSizes.size(); j++) {// 遍历获得该相机支持的全部尺寸
                    if ((previewSizes.get(j).width - 320) == 0) {//如果存在差值为零 直接设为预览尺寸
                        parameters.setPreviewSize(320, 240);
                        mWidth = 320;
                        mHeight = 240;
                        flag320 = true;
                        break;
                    } else {
                        preSize.add(j, Math.abs(previewSizes.get(j).width - 320));//存储差值
                    }
                }
                if (!flag320) {
                    //求最小值
                    int minData = preSize.get(0);
                    int index = 0;
                    for (int i = 1; i < preSize.size(); i++) {
                        if (preSize.get(i) < minData) {
                            minData = preSize.get(i);
                            index = i;
                        }
                    }
                    //如果最小差值不为零则找最小差值的尺寸
                    parameters.setPreviewSize(previewSizes.get(index).width, previewSizes.get(index).height);
                    mWidth = previewSizes.get(index).width;
                    mHeight = previewSizes.get(index).height;
                }
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                // MediaRecorder can only take over a camera that has been unlocked, so this must
                // come after the preview starts and before initConfig runs.
                mCamera.unlock();
            }
        } catch (Exception ex) {
            releaseResource();
            Common.tips(this, "无法启动相机服务，请您检测下相机状态和相机权限！");
            finish();
        }
    }

    /**
     * Stops and releases the recorder first, then the camera. stop() throws if the recorder was
     * never started or has recorded no valid data. The finally block makes sure the recorder is
     * still released and the camera is still locked, stopped and released in that case. Both
     * fields are set to null, so calling this twice is harmless.
     */
    public void releaseResource() {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mCamera != null) {
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (playLayout.getVisibility() == View.GONE) {
            if (playVideoFlag == 1) {
                refreshMediaPlayer();
                playLayout.setVisibility(View.VISIBLE);
            } else {
                if (hasFocus) {
                    openCamera();
                } else {
                    onBackRelease();
                }
            }
        }
    }

    /**
     * Cancelling the timer first stops further ticks from calling stopRecording on a recorder that
     * is being released.
     */
    private void onBackRelease() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        releaseResource();
        onReloadUIState();
        progressBar.setProgress(0);
        recordTimeTv.setText("00:00");
    }

    /**
     * Deleting the take and reopening the camera together puts the screen back in a
     * ready-to-record state.
     */
    private void deleteVideo() {
        File file = new File(FILE_VIDEO_NAME);
        FileUtil.deleteFile(file);
        openCamera();
    }

    /**
     * The surface callbacks do nothing. Camera start and stop run from onWindowFocusChanged
     * instead.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * A fresh task is made for each recording or playback, because a cancelled Timer cannot
     * schedule again.
     */
    class RecordTimerTask extends TimerTask {
        /**
         * Built with no Looper argument while the task is being constructed on the main thread, so
         * handleMessage updates views on the main thread although run() is called on the Timer
         * thread.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mTimeCount++;
                // Formats seconds as mm:ss. For example 7 gives "00:07", 42 gives "00:42", and 75
                // gives "01:15" (minute 1, second 15).
                if (mTimeCount < 60) {
                    if (mTimeCount < 10) {
                        recordTimeTv.setText("00:0" + mTimeCount);
                    } else {
                        recordTimeTv.setText("00:" + mTimeCount);
                    }
                } else {
                    int second = mTimeCount % 60;
                    int minute = mTimeCount / 60;
                    if (second < 10) {
                        recordTimeTv.setText("0" + minute + ":0" + second);
                    } else {
                        recordTimeTv.setText("0" + minute + ":" + second);
                    }
                }
                // Keeps the bar at its maximum once the count passes recordMaxTime.
                if (mTimeCount <= recordMaxTime) {//未超过最大录制时长时更新进度条
                    progressBar.setProgress(mTimeCount);
                }
                // When recordMaxTime is 30, the 30th tick of a recording stops it. During playback
                // playVideoFlag is 1, so the check is skipped.
                if (mTimeCount == recordMaxTime && playVideoFlag == 0) { //达到最大录制时长时结束视频录制
                    Common.tips(OneWayVideoActivity.this, "已达到最大录制时长");
                    OneWayVideoActivity.this.stopRecording();
                }
            }
        };

        @Override
        public void run() {
            // Only passes the tick to the main-thread handler; the counting and all view changes
            // happen there.
            handler.sendEmptyMessage(0x00);
        }
    }

}
