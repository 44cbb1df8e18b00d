/*
 * Security settings menu. onCreate sets the title and wires the back row and the four setting rows
 * to one click handler. onClick either closes the screen or opens the matching settings screen for
 * gesture password, fingerprint, face login or changing the mobile number.
 */
package cn.com.zalnevex.pay.moudle.setings.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 安全管理：手势密码、指纹、刷脸登录与更换手机号的入口
 */
public class SafeSetingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setings_safe);
        ActivityList.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("安全管理");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_genture).setOnClickListener(this);
        findViewById(R.id.rl_fingerprints).setOnClickListener(this);
        findViewById(R.id.rl_swip_face).setOnClickListener(this);
        findViewById(R.id.rl_mobile_number).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below fall through without action, but are still reported to analytics.
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_genture) {
            DispatchActivityUtils.launch(context, GentureSettingActivity.class);
        } else if (id == R.id.rl_fingerprints) {
            DispatchActivityUtils.launch(context, FingerPrintsSettingActivity.class);
        } else if (id == R.id.rl_swip_face) {
            DispatchActivityUtils.launch(context, SwipFaceSettingActivity.class);
        } else if (id == R.id.rl_mobile_number) {
            DispatchActivityUtils.launch(context, ModifyMobileNumberActivity.class);
        }
        // Runs after the branch for every click, including back, so each tap is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
