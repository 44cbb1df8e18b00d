/*
 * Root view of the dialog ad layout. It shows the image of the first REC entry and reports
 * exposure and clicks. After inflation it looks up its image view and wires the click handler. The
 * owner must then call setDialogAdListener and setAdModeInfo before showContent. showContent
 * builds the image URL from adConstants.mediaDomain plus the entry's source path and loads it with
 * Glide, reporting exposure only once the drawable is ready.
 */
package com.zalnevex.htjcadsdk.DialogAd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.htjcadsdk.R;
import com.zalnevex.htjcadsdk.adConstants;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.adModeInfo;
import com.zalnevex.htjcadsdk.adModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DialogRootView extends RelativeLayout {
    private Context mContext;

    private ImageView adImage;

    private DialogAdListener dialogAdListener;

    private adModeInfo adInfo;

    public DialogRootView(Context context) {
        super(context);
        mContext = context;
    }

    public void setDialogAdListener(DialogAdListener dialogAdListener) {
        this.dialogAdListener = dialogAdListener;
    }

    public DialogRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DialogRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain R.id.imgSplash; otherwise adImage is null and the next
        // line throws during inflation.
        adImage = findViewById(R.id.imgSplash);

        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only REC index 0 is used. An empty LINK_URL reports error 2001 instead of a
                // click, and the tracker records the tap either way.
                if(!TextUtils.isEmpty(adInfo.getREC().get(0).getLINK_URL())){
                    adDataInfo info = new adDataInfo();
                    info.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                    info.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                    info.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                    info.setAdUri(adInfo.getREC().get(0).getLINK_URL());

                    dialogAdListener.onClick(info);
                }else {
                    dialogAdListener.onError(2001,"数据异常");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setAdModeInfo(adModeInfo info) {
        this.adInfo = info;
    }

    public void showContent() {
        // Any exception in this block, such as a null adInfo or REC list, is reported as 20001.
        try {
            Log.i("==============",adInfo.getREC().size()+"================ddd=="+adInfo.getREC().get(0).getSOURCE_URL());
            if (adInfo.getREC() == null || adInfo.getREC().size() <= 0) {
                dialogAdListener.onError(20001,"数据异常");
                return;
            }
            // The URL is plain string concatenation with no separator added: mediaDomain "X" and
            // SOURCE_URL "a.png" give "Xa.png".
            String url = adConstants.mediaDomain + adInfo.getREC().get(0).getSOURCE_URL();
            if (mContext != null) {
                // Loading into a SimpleTarget rather than straight into the ImageView lets
                // exposure be reported at the moment the image arrives. Only onResourceReady is
                // handled, so a failed load reports nothing.
                Glide.with(mContext)
                        .load(url)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                adDataInfo info = new adDataInfo();
                                info.setAdId(adInfo.getREC().get(0).getAD_SOURCE_ID());
                                info.setAdName(adInfo.getREC().get(0).getSOURCE_NAME());
                                info.setAdType(adInfo.getREC().get(0).getLINK_TYPE());
                                info.setAdUri(adInfo.getREC().get(0).getLINK_URL());

                                dialogAdListener.onAdExposure(info);
                                adImage.setImageDrawable(glideDrawable);
                            }
                        });
            }
        }catch (Exception e){
            dialogAdListener.onError(20001,"环境异常");
        }
    }
}
