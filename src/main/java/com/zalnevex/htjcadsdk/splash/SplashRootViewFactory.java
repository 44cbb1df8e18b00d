/*
 * Chooses the splash layout from the media type code. "2" gives the video layout, and "1", null or
 * any other value gives the image layout. The layout is inflated with a null root, so the caller
 * attaches it. The layout's root must be a SplashRootView subclass or the cast fails.
 */
package com.zalnevex.htjcadsdk.splash;

import android.content.Context;
import android.view.LayoutInflater;

import com.zalnevex.htjcadsdk.R;

public class SplashRootViewFactory {
    public static SplashRootView CreateSplashView(Context mContext, String mediaType) {
        SplashRootView result = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (SplashMediaType.IMAGE.equals(mediaType)) {
            result = (SplashRootView) layoutInflater.inflate(R.layout.ad_splash_image_layout, null);
        } else if (SplashMediaType.VIDEO.equals(mediaType)) {
            result = (SplashRootView) layoutInflater.inflate(R.layout.ad_splash_video_layout, null);
        } else {
            result = (SplashRootView) layoutInflater.inflate(R.layout.ad_splash_image_layout, null);
        }
        return result;
    }
}
