/*
 * Plays a video from a path onto a TextureView through a MediaPlayer that exists only while both a
 * path and a surface are present. setVideoPath and the surface becoming available each try to open
 * the video, so either order works. Preparation is asynchronous, and a start requested earlier is
 * remembered and applied once it finishes. Losing the surface or calling stopPlayback releases the
 * player. A fixed size with both sides positive overrides normal measuring.
 */
package com.zalnevex.htjcadsdk.splash;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video view on a TextureView with a MediaPlayer; setFixedSize keeps the size it is given
 * instead of following the video's own size.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int fixedWidth, fixedHeight;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling setFixedSize with a zero or negative side returns to the TextureView's own
        // measuring.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Returns until the missing half (path or surface) arrives; that later call opens the
        // video.
        if (path == null || surface == null) return;
        // Any earlier player is released first, so at most one exists.
        release();
        player = new MediaPlayer();
        prepared = false;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // Playback starts after the prepared listener has run, so that listener sees a player
            // that has not started yet.
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        try {
            player.setDataSource(path);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            MediaPlayer failed = player;
            if (onCompletionListener != null) onCompletionListener.onCompletion(failed);
            // The completion listener may have called setVideoPath or stopPlayback and so replaced
            // or cleared player. Only the failed player is released, so a newer one survives.
            if (player == failed) release();
        }
    }

    public void start() {
        // The flag is set even before preparation, so the prepared handler starts playback later.
        startWhenPrepared = true;
        if (player != null && prepared) player.start();
    }

    public void pause() {
        // Clearing the flag also cancels a start that was waiting for preparation.
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public void seekTo(int msec) {
        // Seeks before preparation are ignored, not queued.
        if (player != null && prepared) player.seekTo(msec);
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    private void release() {
        if (player != null) {
            // The player is reset before release, and the prepared flag is cleared with it so
            // start and seekTo do nothing until the next open.
            player.reset();
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each time the texture becomes available, a new Surface wraps it and the video opens
        // again from preparation. Playback then resumes from the beginning if a start was
        // requested.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
