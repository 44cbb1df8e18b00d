/*
 * Plays one video from a URL passed in the launching intent and, when the screen is destroyed,
 * reports whether playback reached the end. onCreate reads the extras and wires the VideoView to
 * the nested listener. Unless the progress bar is hidden, it also attaches the custom
 * MediaController, whose show and hide toggle the title bar. The listener sets the shared
 * isCompletion flag, which onDestroy turns into a 1 or 0 result sent as an app message. onPause
 * and onResume save and restore the position through the progress field.
 */
package com.jalvirex.account.v4.android.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.v4.android.widget.MediaController;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.mobile.account.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends AppCompatActivity {

    private VideoView viv;

    private MediaController mController;

    /**
     * Playback position in milliseconds, saved by onPause and restored by onResume; it is 0 until
     * the first pause, so the first onResume seeks to the start.
     */
    private int progress = 0;

    private TextView mTitleView;
    private ImageView mBack;
    private View mTitleBar;
    private String mTitle = "";
    private String mMediaUrl = "";

    /**
     * 1, the intent default, makes onCompletion finish the screen; any other value leaves it open.
     */
    private int isAutoClose;

    /**
     * 1 skips creating the MediaController, so no playback controls are attached; the default 0
     * shows them.
     */
    private int isHiddenProgress;

    private String modelName;

    /**
     * Set only by onCompletion; onDestroy reports it as result 1, otherwise 0, so backing out
     * mid-video sends 0.
     */
    private boolean isCompletion = false;

    private MediaController.MediaControllerListener mediaControllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void onHide() {
            mTitleBar.setVisibility(View.GONE);
        }

        @Override
        public void onShow() {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    };

    private VideoListener videoListener = new VideoListener();
    private View progressBar;

    private static final int VIDEO_UNCOMPLET = 0;
    private static final int VIDEO_COMPLET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra("title");
        mMediaUrl = getIntent().getStringExtra("mediaUrl");
        isAutoClose = getIntent().getIntExtra("isAutoClose", 1);
        isHiddenProgress = getIntent().getIntExtra("isHiddenProgress", 0);
        modelName = getIntent().getStringExtra("modelName");
        // An empty or missing URL finishes before setContentView, so viv stays null and the
        // lifecycle null checks skip the player calls; onDestroy still posts a result of 0.
        if (TextUtils.isEmpty(mMediaUrl)) {
            Toast.makeText(this, "视频地址不能为空", Toast.LENGTH_SHORT).show();
            VideoPlayerActivity.this.finish();
            return;
        }
        setContentView(R.layout.fxc_kh_video_player);
        this.viv = findViewById(R.id.videoView);
        mTitleView = findViewById(R.id.title);
        mTitleBar = findViewById(R.id.video_title_bar);
        mTitleView.setText(mTitle);
        mBack = findViewById(R.id.back);
        progressBar = findViewById(R.id.progressBar);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (isHiddenProgress != 1) {
            mController = new MediaController(this);
            viv.setMediaController(mController);
            mController.setMediaControllerListener(mediaControllerListener);
        }
        viv.setVideoURI(Uri.parse(mMediaUrl));
        viv.requestFocus();
        // Listeners are set before start, so preparation, completion and errors all reach
        // videoListener.
        viv.setOnErrorListener(videoListener);
        viv.setOnCompletionListener(videoListener);
        viv.setOnPreparedListener(videoListener);
        viv.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viv != null) {
            // The position is read before pausing so onResume can seek back to it.
            progress = viv.getCurrentPosition();
            viv.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viv != null) {
            viv.seekTo(progress);
            viv.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viv != null) {
            viv.stopPlayback();
        }
        // Sent after playback is stopped; a screen closed before the end reports 0.
        onFinishVideo(isCompletion?1:0);
    }

    /**
     * 视频回调处理
     */
    private void onFinishVideo(final int result){
        // Posted to the framework handler, so the message is built and sent after onDestroy
        // returns.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result",result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Falls back to the shared default module name when the intent gave no modelName.
                String openModelName = BaseConstant.OPEN_MODEL_NAME;
                if (null != modelName) {
                    openModelName = modelName;
                }
                // Message code 50281 carries a JSON body such as {"result":1}.
                AppMessage appMessage = new AppMessage(openModelName, 50281, jsonObject);
                MessageManager.getInstance(VideoPlayerActivity.this).sendMessage(appMessage);
            }
        });
    }


    class VideoListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            isCompletion = true;
            if (1 == isAutoClose) {
                finish();
            }
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Toast.makeText(VideoPlayerActivity.this, "["+extra+"]视频播放失败!", Toast.LENGTH_SHORT).show();
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and does not call onCompletion; isCompletion stays false.
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
