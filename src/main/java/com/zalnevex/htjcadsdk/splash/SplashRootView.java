/*
 * Base layout for one splash ad. It holds the context, the ad data and the host listener that
 * subclasses use in showContent. The skip button is bound from R.id.skipView in onFinishInflate.
 * setSplashAdListener dereferences that button, so it only works on an inflated view. A skip
 * always ends in the listener's onAdClosed.
 */
package com.zalnevex.htjcadsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adModeInfo;

public abstract class SplashRootView extends RelativeLayout {

    protected Context mContext;
    protected SplashSkipView splashSkipView;

    protected adModeInfo adInfo;
    protected SplashAdListener splashAdListener;

    public SplashRootView(Context context) {
        super(context);
        mContext = context;
    }

    public SplashRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SplashRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /*开屏内容展示，如：图片，视频等*/
    public abstract void showContent();

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
        // Each call replaces the skip view's listener.
        splashSkipView.setOnSkipListener(new SplashSkipView.OnSkipListener() {
            @Override
            public void onSkip() {
                // Reads the field when the skip happens, so it uses the most recently set
                // listener.
                splashAdListener.onAdClosed();
            }
        });
    }

    public void setAdModeInfo(adModeInfo info) {
        adInfo = info;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        splashSkipView = findViewById(R.id.skipView);
    }
}
