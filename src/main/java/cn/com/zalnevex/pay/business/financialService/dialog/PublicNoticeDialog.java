/*
 * Shows a full-screen notice dialog over a translucent backdrop with five text fields: title,
 * salutation, body, team signature and time. onCreate inflates the layout and caches the five
 * TextViews through initView. setDialogText therefore works only after the dialog has been
 * created, for example by show(); before that the fields are null and it throws
 * NullPointerException. The close icon or a touch outside cancels the dialog.
 */
package cn.com.zalnevex.pay.business.financialService.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PublicNoticeDialog extends Dialog {


    /**
     * These five views are null until onCreate runs initView.
     */
    private TextView public_notice_text;
    private TextView public_notice_time;
    private TextView top_notice_title;
    private TextView notice_honorific_title;
    private TextView public_notice_operation_team;

    public PublicNoticeDialog(Context context) {
        super(context, R.style.CustomDialog);
        // A non-Activity context makes this cast throw ClassCastException.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_notice_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must follow setContentView, since findViewById searches the inflated layout.
        initView();
    }


    private void initView(){
        top_notice_title = (TextView) findViewById(R.id.top_notice_title);
        notice_honorific_title = (TextView) findViewById(R.id.notice_honorific_title);
        public_notice_text = (TextView) findViewById(R.id.public_notice_text);
        public_notice_operation_team = (TextView) findViewById(R.id.public_notice_operation_team);
        public_notice_time = (TextView) findViewById(R.id.public_notice_time);

    }

    /**
     * Arguments go in order to title, salutation, body, team and time; any field not wanted should
     * be passed an empty string.
     */
    public void setDialogText(String topNoticeTitle,String noticeHonorificTitle,String noticeText,String team, String time) {
        top_notice_title.setText(topNoticeTitle);
        notice_honorific_title.setText(noticeHonorificTitle);
        public_notice_text.setText(noticeText);
        public_notice_operation_team.setText(team);
        public_notice_time.setText(time);


    }

    /**
     * 注册监听
     */
    public void registerListeners() {
        // Cancels the dialog, then reports the click to the Sensors analytics helper.
        findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicNoticeDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
