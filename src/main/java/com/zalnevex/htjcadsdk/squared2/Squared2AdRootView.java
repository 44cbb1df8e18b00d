/*
 * Shows one or two image ads side by side from an adModeInfo and reports taps on them. Inflation
 * binds the two RoundedImageViews and their click handlers. The owner then sets the listener, data
 * and corner radius and calls showContent. Element 0 feeds the left image and element 1 the right
 * one.
 */
package com.zalnevex.htjcadsdk.squared2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adConstants;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.adModeInfo;
import com.zalnevex.htjcadsdk.adModel;
import com.zalnevex.htjcadsdk.utils.ContextUtils;
import com.zalnevex.htjcadsdk.widget.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class Squared2AdRootView extends LinearLayout {

    private Context mContext;
    private Squared2AdListener squared2AdListener;
    private adModeInfo adInfo;
    private RoundedImageView adImgLeft,adImageRight;
    /**
     * Read by showContent when it styles the images, so it must be set before that call.
     */
    private float cornerRadius = 10;


    public Squared2AdRootView(Context context) {
        super(context);
        // Kept for the Glide loads and for the destroyed-context check done before each load.
        this.mContext = context;
    }

    public Squared2AdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public Squared2AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    public void setSquared2AdListener(Squared2AdListener squared2AdListener){
        this.squared2AdListener = squared2AdListener;
    }
    public void setAdModeInfo(adModeInfo info) {
        this.adInfo = info;

    }
    /**
     * A null or empty list returns with no callback. One item shows only the left image and hides
     * the right one. Two or more items show the first two and ignore the rest. Any exception here,
     * for example a null adInfo, becomes onError 20002 with the exception text.
     */
    public void showContent(){
        try {
            if(adInfo.getREC() == null || adInfo.getREC().size() == 0){
                return;
            }
            if(adInfo.getREC().size() == 1){

                String url1 = adConstants.mediaDomain + adInfo.getREC().get(0).getSOURCE_URL();
                adImgLeft.setCornerRadius(cornerRadius);
                // A destroyed context skips the load, and the image stays empty with no callback.
                if (!ContextUtils.isDestroyed(mContext)) {
                    Glide.with(mContext).load(url1).into(adImgLeft);
                }
                // GONE takes the right image out of the layout, while INVISIBLE would keep its
                // space.
                adImageRight.setVisibility(GONE);

            }else{

                String url1 = adConstants.mediaDomain + adInfo.getREC().get(0).getSOURCE_URL();
                adImgLeft.setCornerRadius(cornerRadius);
                if (!ContextUtils.isDestroyed(mContext)) {
                    Glide.with(mContext).load(url1).into(adImgLeft);
                }

                adImageRight.setCornerRadius(cornerRadius);
                String url2 = adConstants.mediaDomain + adInfo.getREC().get(1).getSOURCE_URL();
                // Like the left image, this load is skipped when the context is destroyed.
                if (!ContextUtils.isDestroyed(mContext)) {
                    Glide.with(mContext).load(url2).into(adImageRight);
                }

            }
        } catch (Exception e) {
            squared2AdListener.onError(20002,e.toString());

        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adImgLeft = findViewById(R.id.ad_img_left);
        adImageRight = findViewById(R.id.ad_img_right);
        // The handlers are bound once during inflation but read adInfo only at tap time, so the
        // data must be set before the first tap.
        adImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left image needs at least one item; otherwise 20002 is reported. The click
                // is tracked in both cases.
                if (adInfo.getREC() != null && adInfo.getREC().size() > 0) {
                    adModel dataBean = adInfo.getREC().get(0);
                    adDataInfo adDataInfo = new adDataInfo();
                    adDataInfo.setAdId(dataBean.getAD_SOURCE_ID());
                    adDataInfo.setAdName(dataBean.getSOURCE_NAME());
                    adDataInfo.setAdType(dataBean.getLINK_TYPE());
                    adDataInfo.setAdUri(dataBean.getLINK_URL());
                    squared2AdListener.onClick(adDataInfo);

                } else {
                    squared2AdListener.onError(20002,"广告信息不完整");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right image needs at least two items, matching showContent, which fills it
                // only from element 1.
                if (adInfo.getREC() != null && adInfo.getREC().size() > 1) {
                    adModel dataBean = adInfo.getREC().get(1);
                    adDataInfo adDataInfo = new adDataInfo();
                    adDataInfo.setAdId(dataBean.getAD_SOURCE_ID());
                    adDataInfo.setAdName(dataBean.getSOURCE_NAME());
                    adDataInfo.setAdType(dataBean.getLINK_TYPE());
                    adDataInfo.setAdUri(dataBean.getLINK_URL());
                    squared2AdListener.onClick(adDataInfo);

                } else {
                    squared2AdListener.onError(20002,"广告信息不完整");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
