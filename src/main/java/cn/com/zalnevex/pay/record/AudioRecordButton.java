/*
 * Records audio while the button is held. ACTION_DOWN starts a MediaRecorder that writes AMR
 * narrowband to a new cache file; ACTION_UP or ACTION_CANCEL stops it, measures the elapsed time
 * and reports through the listener. A recording shorter than MIN_SECONDS is deleted and reported
 * as too short; otherwise the duration and path are passed on. recorder is non-null only between a
 * successful start and the stop, which is how stopRecord tells whether anything is recording.
 */
package cn.com.zalnevex.pay.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开结束；录音太短时删除文件并回调 onRecordShort
 */
public class AudioRecordButton extends Button {

    /** 短于此时长（秒）的录音不算数 */
    private static final float MIN_SECONDS = 1f;

    /**
     * The constant's name becomes the prefix of the recording file name.
     */
    public enum BussinessType {
        FEQUERYACTIVITY
    }

    public interface AudioStatusRecorderListener {
        void onStartRecord();

        void onFinished(float second, String filePath);

        void onRecordShort();
    }

    private BussinessType bussinessType;
    private AudioStatusRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type is used only as the file-name prefix; if it is not set before the first press, the
     * prefix is "null".
     */
    public void setAudioRecorderStatusListener(BussinessType type, AudioStatusRecorderListener listener) {
        this.bussinessType = type;
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returning true on DOWN claims the gesture, so UP and CANCEL reach this view;
                // super is not called for these actions, so no click is performed.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        // The external cache is preferred; the internal cache is used when getExternalCacheDir
        // returns null because external storage is unavailable.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // E.g. FEQUERYACTIVITY_<millis>.amr; the millisecond stamp keeps successive recordings
        // apart.
        filePath = new File(dir, bussinessType + "_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        // Timing starts only after start() succeeds, and it uses elapsedRealtime so wall-clock
        // changes do not skew the length.
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onStartRecord();
        }
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws when no valid audio was captured, as on a very short
            // press; the exception is swallowed so the release still happens.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
        // E.g. a 0.6 s press is below 1 and is discarded, while a 2.35 s press is reported as
        // 2.35f.
        float second = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (second < MIN_SECONDS) {
            new File(filePath).delete();
            if (listener != null) {
                listener.onRecordShort();
            }
        } else if (listener != null) {
            listener.onFinished(second, filePath);
        }
    }

    /**
     * The field is nulled after release, so a second stop or release does nothing.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
