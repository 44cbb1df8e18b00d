/*
 * Probes the microphone by opening a mono 44.1 kHz 16-bit recorder, starting it and reading one
 * buffer, and maps each failing step to one of the three state constants. The recorder is stopped
 * and released in the finally block before any result is returned.
 */
package com.jalvirex.fxc.open.base.tools;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordUtils {

    /** 麦克风可用 */
    public static final int STATE_SUCCESS = 0;
    /** 无录音权限（无法初始化） */
    public static final int STATE_NO_PERMISSION = 1;
    /** 麦克风被占用（读不到数据） */
    public static final int STATE_RECORDING = 2;

    /**
     * Opens the microphone briefly: 1 when it can't be initialised, 2 when it gives no data,
     * 0 when it records.
     */
    public static int getRecordState() {
        int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the format is unsupported, so a
        // fixed 4096 is used instead.
        if (minBuffer <= 0) {
            minBuffer = 4096;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return STATE_NO_PERMISSION;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return STATE_RECORDING;
            }
            // The array holds minBuffer shorts, which is 2 × minBuffer bytes and matches the
            // buffer size given to the constructor.
            short[] data = new short[minBuffer];
            int read = audioRecord.read(data, 0, data.length);
            if (read <= 0) {
                return STATE_RECORDING;
            }
            return STATE_SUCCESS;
        } catch (Exception e) {
            // Any exception from construction or recording, such as a security refusal, is
            // reported as no permission.
            return STATE_NO_PERMISSION;
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
        }
    }
}
