/*
 * Root view of the banner layout. It feeds the REC list into a carousel and turns carousel events
 * into listener calls. After inflation it finds the Banner, and the owner must set the listener
 * and ad data before showContent. showContent installs the adapter, a circle indicator, a
 * five-second loop, a click handler and a page-change handler. Clicks and page selections each
 * convert one adModel into an adDataInfo for the listener.
 */
package com.zalnevex.htjcadsdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.adModeInfo;
import com.zalnevex.htjcadsdk.adModel;
import com.zalnevex.htjcadsdk.banner.banner.Banner;
import com.zalnevex.htjcadsdk.banner.banner.indicator.CircleIndicator;
import com.zalnevex.htjcadsdk.banner.banner.listener.OnPageChangeListener;
import com.zalnevex.htjcadsdk.banner.banner.util.BannerUtils;

public class BannerRootView extends RelativeLayout {
    private Context mContext;

    private Banner mBanner;

    private BannerAdListener bannerAdListener;

    public BannerRootView(Context context) {
        super(context);
        mContext = context;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    private adModeInfo adInfo;

    public BannerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BannerRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBanner = findViewById(R.id.ad_banner);
    }

    public void setAdModeInfo(adModeInfo info) {
        this.adInfo = info;
    }

    public void showContent() {
        // The adapter receives the REC list itself, and onPageSelected indexes that same list by
        // the position it is given.
        ImageNetAdapter mAdapter = new ImageNetAdapter(adInfo.getREC());
        mBanner.setAdapter(mAdapter);
        mBanner.setIndicator(new CircleIndicator(mContext));
        // Indicator spacing is 4 dp converted to pixels. The loop interval is 5*1000 = 5000 ms.
        mBanner.setIndicatorSpace((int)BannerUtils.dp2px(4));
        mBanner.setIndicatorRadius(0);
        mBanner.setLoopTime(5*1000);
        // The clicked item arrives untyped and is cast to adModel, so the adapter's items must be
        // adModel instances.
        mBanner.setOnBannerListener((data, position) -> {

            adModel adModel = (adModel)data;
            adDataInfo info = new adDataInfo();
            info.setAdId(adModel.getAD_SOURCE_ID());
            info.setAdName(adModel.getSOURCE_NAME());
            info.setAdType(adModel.getLINK_TYPE());
            info.setAdUri(adModel.getLINK_URL());

            bannerAdListener.onClick(info);
        });
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(adInfo != null){
                    // Exposure is reported on each page selection, so a looping banner reports the
                    // same ad again on every pass.
                    adModel adModel = adInfo.getREC().get(position);
                    if(adInfo != null){
                        adDataInfo info = new adDataInfo();
                        info.setAdId(adModel.getAD_SOURCE_ID());
                        info.setAdName(adModel.getSOURCE_NAME());
                        info.setAdType(adModel.getLINK_TYPE());
                        info.setAdUri(adModel.getLINK_URL());

                        bannerAdListener.onAdExposure(info);
                    }else {
                        bannerAdListener.onError(20002,"广告数据不完整");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With exactly one ad, or a null REC list, auto-looping is stopped so the single page
        // stays still.
        if(adInfo.getREC()==null||adInfo.getREC().size()==1){
            mBanner.stop();
        }
    }

    private float cornerRadius = 0;

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
