/*
 * Top bar of three buttons, which are bound once inflation finishes. The service button opens a
 * call dialog, while the scan and message buttons each post an event on the LiveEventBus "key"
 * channel for an observer to act on. The service flow chains dialog creation, a READ_PHONE_STATE
 * request through PermissionUtil and finally the system dialer, all using mContext. Service and
 * message taps are debounced, and every click is reported to Sensors analytics.
 */
package com.zalnevex.homepageoldman.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.homepageoldman.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

public class HomePageTopActionBar extends LinearLayout {
    /**
     * Used to inflate and show the dialog, cast to Activity for the permission request, and used
     * to start the dialer, so this view must be created with an Activity context or the cast
     * throws.
     */
    Context mContext;
    public HomePageTopActionBar(Context context) {
        super(context);
        mContext=context;
    }

    public HomePageTopActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public HomePageTopActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        /**
         * 客服
         */
        Button btnService=(Button) findViewById(R.id.btn_service);
        btnService.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            /**
             * 显示客服电话弹窗
             */
            View dialogView=LayoutInflater.from(mContext)
                    .inflate(R.layout.home_page_dialog_call_service_layout,null);
            // dialogView has no parent and is attached through setView, so its buttons are looked
            // up on dialogView, not on this bar.
            AlertDialog dialog=new AlertDialog.Builder(mContext)
                    .setView(dialogView).create();
            //不可点击空白处关闭
            dialog.setCanceledOnTouchOutside(false);
            // Each service tap builds a new view and dialog, so nothing carries over between taps;
            // listeners are attached right after showing.
            dialog.show();

            //关闭弹窗
            Button btnCancel=(Button) dialogView.findViewById(R.id.btn_cancel);
            //拨号
            Button callPhone=(Button) dialogView.findViewById(R.id.btn_call_phone);
            btnCancel.setOnClickListener(v1 -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });

            callPhone.setOnClickListener(v12 -> {
                // Each press of the call button issues a fresh permission request; the dialog
                // stays open until the grant callback runs or cancel is pressed.
                PermissionUtil.getInstance().request((Activity) mContext,new String[]{
                        Manifest.permission.READ_PHONE_STATE
                }, new PermissionResultCallBack() {
                    @Override
                    public void onRationalShow(String... permissions) {

                    }

                    @Override
                    public void onPermissionGranted(String... permissions) {

                    }

                    // Only this no-argument grant callback dismisses the dialog and dials; the
                    // rationale, varargs grant and denial callbacks are empty, so after a denial
                    // the dialog stays showing.
                    @Override
                    public void onPermissionGranted() {
                        dialog.dismiss();
                        //相当于按了拨号键
                        Uri uri=Uri.parse("tel:95598");
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user, so no CALL_PHONE permission is involved.
                        Intent intent=new Intent(Intent.ACTION_DIAL,uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v12);

            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 扫码
         */
        Button btnScan=(Button) findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(v -> {
            // Unlike the other two buttons this has no fast-double-click check, so every tap posts
            // event_scan.
            LiveEventBus.get("key").post("event_scan");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 消息
         */
        Button btnMessage=(Button) findViewById(R.id.btn_msg);
        btnMessage.setOnClickListener(v -> {
            if (OnClickUtil.isFastDoubleClick(500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LiveEventBus.get("key").post("event_msg");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
