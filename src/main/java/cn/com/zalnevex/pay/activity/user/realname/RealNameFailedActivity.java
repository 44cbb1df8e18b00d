/*
 * Shows the screen after a failed real-name check, using the failure reason and the remaining
 * attempt count read from the parameter bundle the caller passed in. onCreate loads the layout and
 * registers the activity in the shared activity list. It then runs initData, initView and setView
 * in that order, because setView needs both the parsed strings and the bound views. Clicks close
 * the screen, open the help page, or relaunch the real-name entry screen with the same bundle, and
 * every click is also reported to the analytics helper.
 */
package cn.com.zalnevex.pay.activity.user.realname;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类名：RealNameFailedActivity
 * 类描述：实名认证失败
 */
public class RealNameFailedActivity extends BaseActivity implements View.OnClickListener{
    private TextView faile_reason, tv_realname_count;
    /**
     * Both stay null when no bundle arrived, and setView then leaves the reason text and the count
     * line as the layout defines them.
     */
    private String RETURN_INFO,IDENTITY_COUNT;       //错误原因
    private Button btn_realname_failed_again;
    private ImageView iv_realname_help;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_realname_authenticationfailure);

        ActivityList.activityList.add(this);

        initData();
        initView();
        setView();
    }

    private void initData() {
        // When the inherited paras is null, an empty Bundle is stored in its place, so the retry
        // launch later forwards a bundle rather than null.
        if (paras == null) {
            paras=new Bundle();
        } else {
            // The casts assume string values; a non-string entry under either key throws
            // ClassCastException here.
            RETURN_INFO = (String) paras.get("RETURN_INFO");
            IDENTITY_COUNT = (String) paras.get("IDENTITY_COUNT");
        }
    }

    private void initView(){
        findViewById(R.id.img_realname_back).setOnClickListener(this);
        findViewById(R.id.tv_realname_help).setOnClickListener(this);
        btn_realname_failed_again = (Button) findViewById(R.id.btn_realname_failed_again);
        btn_realname_failed_again.setOnClickListener(this);
        iv_realname_help = (ImageView) findViewById(R.id.iv_realname_help);
        iv_realname_help.setOnClickListener(this);
        faile_reason = (TextView) findViewById(R.id.faile_reason);
        tv_realname_count = (TextView) findViewById(R.id.tv_realname_count); //今日认证次数
    }

    private void setView() {
        if (!TextUtils.isEmpty(RETURN_INFO)) {
            faile_reason.setText("原因："+ RETURN_INFO);
        }
        if (!TextUtils.isEmpty(IDENTITY_COUNT)) {
            // A count of "0" means no tries are left: the retry button stops taking clicks, turns
            // grey, and the message says to try tomorrow. Any other non-empty value, such as "2",
            // is shown in red inside the remaining-attempts sentence.
            if ("0".equals(IDENTITY_COUNT)) {
                btn_realname_failed_again.setClickable(false);
                btn_realname_failed_again.setBackground(null);
                btn_realname_failed_again.setBackground(getResources().getDrawable(R.drawable.bg_btn_card_gray)) ;
                btn_realname_failed_again.setTextColor(getResources().getColor(R.color.bac_gry_text));
                tv_realname_count.setVisibility(View.VISIBLE);
                tv_realname_count.setText(Html.fromHtml("<font color='#777777'>您今日实名认证次数已达到上限，请 </font>" +"<font color='#DC143C'>明日</font> <font color='#777777'> 再试</font>"));
            }else {
                tv_realname_count.setVisibility(View.VISIBLE);
                tv_realname_count.setText(Html.fromHtml("<font color='#777777'>您今日剩余实名认证次数 </font>" +"<font color='#DC143C'>"+IDENTITY_COUNT +"</font> <font color='#777777'> 次</font>"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_realname_back ://返回
                this.finish();
                break;
            case R.id.tv_realname_help ://帮助
                AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP,"");
                break;
            case R.id.iv_realname_help ://帮助
                AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP,"");
                break;
            case R.id.btn_realname_failed_again ://再试一次
                // The bundle received by this screen is forwarded unchanged to the entry screen
                // with request code 1314.
                invokeActivity(AuthRealNameInActivity.class, "", paras, 1314);
                break;
        }
        // This runs after the switch, so clicks on views that match no case are tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
