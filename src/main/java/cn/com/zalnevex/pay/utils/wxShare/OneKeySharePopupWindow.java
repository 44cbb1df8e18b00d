/*
 * Builds the content of a bottom share popup from a OneKeyShare. Two buttons send its url, title,
 * text and bitmap to WeChat as a webpage, one to a chat and one to the timeline, and a third only
 * closes the popup. Every button dismisses the popup before reporting the click to the Sensors
 * Data tracker.
 */
package cn.com.zalnevex.pay.utils.wxShare;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 一键分享视图
 */
class OneKeySharePopupWindow extends BottomPushPopupWindow<OneKeyShare> {

    public OneKeySharePopupWindow(Context mContext,OneKeyShare share) {
        super(mContext,share);
    }

    @Override
    protected View generateCustomView(OneKeyShare share) {

        View view=View.inflate(context, R.layout.pop_aboutus_share, null);

        view.findViewById(R.id.tv_share_friend).setOnClickListener(v -> {

            // A fresh helper per click also creates a fresh IWXAPI. The boolean from shareWeiXin
            // is ignored, so the popup closes even when nothing was sent, for example when the
            // bitmap is null or wider or taller than 150 pixels.
            WeiXinShareUtil wxs = new WeiXinShareUtil();
            wxs.shareWeiXin(true, share.getUrl(), share.getTitle(), share.getText(), share.getBitmap());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        view.findViewById(R.id.tv_share_circle).setOnClickListener(v -> {

            WeiXinShareUtil wxs = new WeiXinShareUtil();
            wxs.shareWeiXin(false, share.getUrl(), share.getTitle(), share.getText(), share.getBitmap());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return view;
    }

}
