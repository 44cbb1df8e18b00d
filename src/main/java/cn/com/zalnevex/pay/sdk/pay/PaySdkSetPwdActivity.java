/*
 * Shown before an SDK payment when no payment password exists yet. It displays the merchant and
 * amount from the intent, opens the password setup screen, and on success opens
 * PaySdkHavePwdActivity with a copy of its own intent. That payment screen's result is passed back
 * unchanged, so whoever opened this screen sees the same result codes as a direct payment.
 */
package cn.com.zalnevex.pay.sdk.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdPaySettingActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * SDK 支付：用户尚未设置支付密码（PAY_PWD_FLAG "1"）。先设置支付密码，成功后带同样的订单数据进入输入密码支付页，
 * 其结果码 1 / 1001 原样回传。
 */
public class PaySdkSetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes keep the two child results apart in onActivityResult.
     */
    private static final int RC_SET_PWD = 2;
    private static final int RC_PAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_sdk_set_pwd);
        // Added to the shared ActivityList, as SdkPayResultActivity also is.
        ActivityList.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("设置支付密码");
        ((TextView) findViewById(R.id.tv_merchant_name)).setText(getIntent().getStringExtra("merchant_name"));
        ((TextView) findViewById(R.id.tv_order_amount)).setText(getIntent().getStringExtra("oder_payamount"));
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_set_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.btn_set_pwd) {
            Bundle bundle = new Bundle();
            // The stored phone number is handed to the setup screen under MBLNO.
            bundle.putString("MBLNO", SharePreStore.get(context, "MBLNO"));
            invokeActivity(PwdPaySettingActivity.class, null, bundle, RC_SET_PWD);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SET_PWD && resultCode == 2) {
            // Password set (PwdPaySettingActivity answers 2): pay with it.
            Intent pay = new Intent(getIntent());
            // pay is a copy of this screen's intent, so every order extra such as merchant_name
            // and oder_payamount carries over; only the target class and PAY_PWD_FLAG change.
            pay.setClass(this, PaySdkHavePwdActivity.class);
            pay.putExtra("PAY_PWD_FLAG", "0");
            startActivityForResult(pay, RC_PAY);
        } else if (resultCode == ResultCodeManage.PAYMENT_RESULT || resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
    }
}
