/*
 * Plays one audio file at a time through a single static MediaPlayer that every method shares. The
 * player is created on the first playSound call and reused on later calls. pause and resume use
 * the shared isPause flag, so resume only restarts playback that this class paused. release frees
 * the player and clears the reference, so the next playSound builds a new one.
 */
package cn.com.zalnevex.pay.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频播放器
 */
public class RecordMediaManager {

    private static MediaPlayer mPlayer;
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener completionListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error the shared player is reset to idle. Returning false
                    // makes the platform also call the completion listener.
                    mPlayer.reset();
                    return false;
                }
            });
        } else {
            // Reset puts a reused player back into the idle state, so setDataSource can be called
            // again for the new file.
            mPlayer.reset();
        }

        try {//设置音频文件到MediaPlayer对象中
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(completionListener);
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // A failed setup still reports completion, so the caller's end-of-playback handling
            // runs even though nothing played.
            if (completionListener != null) completionListener.onCompletion(mPlayer);
        }
    }

    public static void pause() {//暂停
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {//复原
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    public static void release() {//结束
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
