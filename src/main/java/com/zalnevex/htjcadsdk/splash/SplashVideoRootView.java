/*
 * Plays one video splash ad from the first entry of adInfo.getREC() and shows a thumbnail cover
 * until the player is prepared. showContent needs the inherited adInfo, mContext and
 * splashAdListener to be set first. It reports exposure when the cover loads, a click when the
 * video is tapped, and an error when the cache proxy is missing or the list is empty.
 * onFinishInflate binds the two views. onAttachedToWindow hooks mLifeListener into the host
 * activity through a lifecycle fragment, so playback follows that activity.
 */
package com.zalnevex.htjcadsdk.splash;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.htjcadsdk.AdSdk;
import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adConstants;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.adModel;
import com.zalnevex.htjcadsdk.utils.ContextUtils;
import com.zalnevex.htjcadsdk.videocache.CacheListener;
import com.zalnevex.htjcadsdk.videocache.HttpProxyCacheServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class SplashVideoRootView extends SplashRootView implements CacheListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    private FixedTextureVideoView videoView;
    private ImageView imgCover;
    public SplashVideoRootView(Context context) {
        super(context);
    }

    public SplashVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void showContent() {
        // The video is streamed through the proxy's URL, so with no proxy nothing can play and the
        // listener gets onError instead.
        HttpProxyCacheServer proxy = AdSdk.getProxy();
        if (proxy == null) {
            splashAdListener.onError();
            return;
        }
        // Only element 0 is used. A null or empty list ends in onError without touching the views.
        if(adInfo.getREC() != null && adInfo.getREC().size()>0){
            if (!ContextUtils.isDestroyed(mContext)) {
                // Exposure fires when the thumbnail is ready, not when the video starts. If the
                // context is destroyed the load is skipped and onAdExposure never fires for this
                // call.
                Glide.with(mContext).load(adConstants.mediaDomain + adInfo.getREC().get(0).getTHUMBNAIL_URL()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imgCover.setImageDrawable(drawable);
                        adDataInfo adDataInfo = new adDataInfo();
                        adDataInfo.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                        adDataInfo.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                        adDataInfo.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                        adDataInfo.setAdUri(adInfo.getREC().get(0).getLINK_URL());
                        splashAdListener.onAdExposure(adDataInfo);
                    }
                });
            }

            // The listener is registered with the same full URL that getProxyUrl receives, so
            // cache progress for this video reaches onCacheAvailable.
            proxy.registerCacheListener(this, adConstants.mediaDomain + adInfo.getREC().get(0).getVIDEO_URL());
            String proxyUrl = proxy.getProxyUrl(adConstants.mediaDomain + adInfo.getREC().get(0).getVIDEO_URL());
            // Posting delays the sizing until after layout. If it ran at once, getWidth and
            // getHeight could still be 0, giving a 0 by 0 fixed size.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());
                    videoView.invalidate();
                    videoView.setVideoPath(proxyUrl);
                    videoView.start();
                }
            });
            // The cover is hidden only once the player is prepared, so the thumbnail stays visible
            // while the video buffers.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    imgCover.setVisibility(GONE);
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDataInfo adDataInfo = new adDataInfo();
                    adDataInfo.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                    adDataInfo.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                    adDataInfo.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                    adDataInfo.setAdUri(adInfo.getREC().get(0).getLINK_URL());
                    splashAdListener.onClick(adDataInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else{
            splashAdListener.onError();
        }


    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * When this view acts as a prepared listener, it rewinds to 0, plays, and subscribes to
     * completion. The null check covers a call made before onFinishInflate binds videoView.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (videoView != null) {
            videoView.requestFocus();
            videoView.seekTo(0);
            videoView.start();
            videoView.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {


    }

    /**
     * Both fields stay null until the XML children are inflated, so showContent must come after
     * inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = findViewById(R.id.vv_splash);
        imgCover = findViewById(R.id.img_cover);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLifecycleListener();

    }
    private void setLifecycleListener() {
        Activity activity = getActivity();
        if (activity != null) {
            // AppCompat hosts get the support fragment and other activities get the platform one,
            // with the same mLifeListener in both cases. If no Activity is found, no listener is
            // installed.
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                LifecycleFragment_V4 fragment = LifecycleFragment_V4.createLifecycleListenerFragment(appCompatActivity);
                fragment.setLifecycleListener(mLifeListener);
            } else {
                LifecycleFragment fragment = LifecycleFragment.createLifecycleListenerFragment(activity);
                fragment.setLifecycleListener(mLifeListener);
            }
        }
    }

    /**
     * Checks this view's context, then each ancestor's, and returns the first that is itself an
     * Activity. A context that only wraps an Activity does not match. Null means none was found.
     */
    private Activity getActivity() {
        Context context;
        View view = this;
        do {
            context = view.getContext();
            if (context != null && context instanceof Activity) {
                return (Activity) context;
            }
            // A root such as ViewRootImpl is not a View, so the walk stops there.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        } while (view != null);
        return null;
    }


    /**
     * Each callback null-checks videoView, so events are ignored until inflation binds it. Resume
     * restarts, pause pauses, and destroy releases the player through stopPlayback.
     */
    private LifecycleListener mLifeListener = new LifecycleListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {
            if (videoView != null) {
                videoView.start();
            }

        }

        @Override
        public void onPause() {
            if (videoView != null) {
                videoView.pause();
            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    };


}
