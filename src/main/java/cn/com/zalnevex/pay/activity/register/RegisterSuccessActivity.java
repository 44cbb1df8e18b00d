/*
 * Final registration screen: it shows the registered phone number and offers either setting a
 * payment password or finishing. Finishing posts an event: in SDK mode a reorder event on
 * EleBusUtils, otherwise a successful login callback across processes through LiveEventBus.
 * onDestroy launches Main2Activity, so every way of leaving this screen continues there.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdPaySettingActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.sdk.EPayUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_success);
        // Joins the shared activity list like the other registration screens.
        ActivityList.activityList.add(this);

        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.success).setOnClickListener(this);
        findViewById(R.id.set).setOnClickListener(this);

        // The title view id comes from another library's resource class, not this app's R.
        TextView title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        title.setText("注册");
        TextView phone = findViewById(R.id.success_tv);
        // The intent extra is preferred; if it is null or empty the value from paras is used, and
        // if both are missing the text shows "null".
        String mblno = getIntent().getStringExtra("MBLNO");
        if(TextUtils.isEmpty(mblno)){
            mblno = paras.getString("MBLNO");
        }
        phone.setText("用户（" + mblno + "）已成功注册，可在国家电网公司旗下所有互联网平台通用。");

        findViewById(R.id.btn_go_set_pay_pwd).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_set_pay_pwd:
                // Opens the pay password settings with request code 2 and passes paras on.
                invokeActivity(PwdPaySettingActivity.class, null, paras, 2);
                break;
            case R.id.success:
            case R.id.set:
                // The success and set buttons share one path; which event is posted depends only
                // on whether the app is running in SDK mode.
                if (EPayUtils.isSdkOp()) {
                    EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("sdkEventReOrder"));
                } else {
                    LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                }
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the settings screen is passed up with its data; in SDK mode the
        // reorder event is also posted before closing.
        if (resultCode == 2) {
            setResult(2, data);

            if (EPayUtils.isSdkOp()) {
                EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("sdkEventReOrder"));
            }
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including after finish() from either button or from a result code
        // of 2.
        DispatchActivityUtils.launch(this, Main2Activity.class);
    }
}
