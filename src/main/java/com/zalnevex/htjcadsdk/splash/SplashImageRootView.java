/*
 * Image splash view. showContent loads the first record's SOURCE_URL, prefixed with
 * adConstants.mediaDomain, through Glide. When the drawable arrives, it reports an exposure built
 * from that record and then displays the image. adImage is bound from R.id.imgSplash in
 * onFinishInflate, so this view must be inflated from a layout that contains that id. A tap
 * reports a click when the record has a LINK_URL and calls onError otherwise. The tap is tracked
 * through SensorsData in both cases.
 */
package com.zalnevex.htjcadsdk.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adConstants;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.utils.ContextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SplashImageRootView extends SplashRootView {
    private ImageView adImage;

    public SplashImageRootView(Context context) {
        super(context);
    }

    public SplashImageRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashImageRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showContent() {
        try {
            // With no records it calls only onError, not onAdClosed.
            if (adInfo.getREC() == null || adInfo.getREC().size() <= 0) {
                splashAdListener.onError();
                return;
            }
            String resourceUrl = adConstants.mediaDomain + adInfo.getREC().get(0).getSOURCE_URL();
            // A destroyed context skips the load without any listener call.
            if (!ContextUtils.isDestroyed(mContext)) {

                Glide.with(mContext).load(resourceUrl).into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        // Exposure is reported only once the image has loaded, just before it is
                        // displayed.
                        adDataInfo adDataInfo = new adDataInfo();
                        adDataInfo.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                        adDataInfo.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                        adDataInfo.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                        adDataInfo.setAdUri(adInfo.getREC().get(0).getLINK_URL());

                        splashAdListener.onAdExposure(adDataInfo);


                        adImage.setImageDrawable(drawable);
                    }
                });
            }
        } catch (Exception ex) {
            splashAdListener.onError();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adImage = (ImageView) findViewById(R.id.imgSplash);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads adInfo at tap time, so setAdModeInfo must already have supplied a
                // non-empty REC list.
                if (!TextUtils.isEmpty(adInfo.getREC().get(0).getLINK_URL())) {
                    adDataInfo adDataInfo = new adDataInfo();
                    adDataInfo.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                    adDataInfo.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                    adDataInfo.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                    adDataInfo.setAdUri(adInfo.getREC().get(0).getLINK_URL());

                    splashAdListener.onClick(adDataInfo);
                } else {
                    splashAdListener.onError();
                }
                // Tracked whether the tap led to onClick or onError.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
