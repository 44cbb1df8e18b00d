/*
 * Shows the confirmation screen after a login or payment password change, titling it from the
 * business type. The type is taken from the launch bundle or, if set, the intent extra. When the
 * type is "update_longinpwd", the confirm button also asks ActivityList to drop the earlier
 * login-password screens before this one finishes.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Class Note: 密码修改成功页面
 */
public class PwdUpdateSuccessActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_back;
    private TextView tv_title;
    private Button subbut;
    /**
     * Holds "update_longinpwd" for the login flow; any other value, including null, is treated as
     * the payment flow.
     */
    private String busType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_updatesucc);
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView() {
        if (paras != null) {
            busType = paras.getString("BUS_TYPE");
        }
        // Read after the bundle so that a non-null intent extra overrides the bundle's BUS_TYPE.
        if (getIntent().getStringExtra("BUS_TYPE_INTENT") != null) {
            busType = getIntent().getStringExtra("BUS_TYPE_INTENT");
        }
        ly_back = findViewById(R.id.ly_back);
        // The back control is hidden, so the confirm button is the visible way out; its click case
        // stays wired anyway.
        ly_back.setVisibility(View.GONE);
        tv_title = findViewById(R.id.tv_title);
        if ("update_longinpwd".equals(busType)) {
            tv_title.setText("修改登录密码");
        } else {
            tv_title.setText("修改支付密码");
        }
        subbut = (Button) findViewById(R.id.subbut);
        onClickListener();
    }

    private void onClickListener() {
        ly_back.setOnClickListener(this);
        subbut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.subbut:
                // Only the login flow removes VerifyLoginPwdActivity and ModifyLoginPwdActivity;
                // both register in ActivityList when they are created.
                if ("update_longinpwd".equals(busType)) {
                    ActivityList.removeActivity(VerifyLoginPwdActivity.class);
                    ActivityList.removeActivity(ModifyLoginPwdActivity.class);
                }
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
