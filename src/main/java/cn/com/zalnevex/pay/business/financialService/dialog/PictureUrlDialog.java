/*
 * Shows a full-screen dialog over a translucent dark backdrop that displays one image loaded from
 * a URL. Tapping the image opens an in-app web page for a given link from the owner activity and
 * closes the dialog; the close icon or a touch outside only cancels it. Build it with an Activity,
 * show it so onCreate inflates the layout, and only then call setDialogData and registerListeners,
 * because both look up views in that layout.
 */
package cn.com.zalnevex.pay.business.financialService.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PictureUrlDialog extends Dialog {

    public PictureUrlDialog(Context context) {
        super(context, R.style.CustomDialog);
        // The cast throws ClassCastException for a non-Activity context; the owner activity set
        // here is the one that later starts the web page.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picture_url_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public void setDialogData(String imgUrl) {
        ImageView img_top = (ImageView) findViewById(R.id.img_top);

        // Loads the image asynchronously into img_top, passing bg_dialog_default as the drawable
        // argument.
        AsynImageLoader.getInstance().showImageAsyn(getContext(),img_top,imgUrl,R.drawable.bg_dialog_default);
    }

    /**
     * 注册监听
     */
    public void registerListeners(String appUrl) {
        // The page opens with URL set to appUrl, BOOLEAN_TITLE false and BOOLEAN_ALL_CREDENTIALS
        // true.
        findViewById(R.id.img_top).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AllH5Activity.class);
                intent.putExtra("URL", appUrl);
                intent.putExtra("BOOLEAN_TITLE", false);
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                getOwnerActivity().startActivity(intent);
                // Cancelled after starting the activity so the dialog does not stay over the new
                // page.
                PictureUrlDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PictureUrlDialog.this.cancel();
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



    }
}
