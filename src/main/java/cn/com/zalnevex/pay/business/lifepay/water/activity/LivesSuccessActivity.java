/*
 * Payment result screen that shows the paid amount passed in the "MONEY" extra. The back arrow,
 * the done button and the hardware back key all go through payBack, which sets result code 6001
 * and closes the screen.
 */
package cn.com.zalnevex.pay.business.lifepay.water.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LivesSuccessActivity extends BaseActivity implements View.OnClickListener {

    private String  payamount;

    public static void launch(Context context, String  payamount) {
        Intent intent = new Intent(context, LivesSuccessActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("MONEY", payamount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives_success);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        // If paras is null, payamount stays null and is passed that way to
        // MoneyUtil.getBalanceDisplay in initView.
        if (null == paras)
            return;
        payamount = paras.getString("MONEY");
    }

    private void initView() {
        findViewById(R.id.ly_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("支付结果");
        findViewById(R.id.bt_ok).setOnClickListener(this);// 完成
        ((TextView) findViewById(R.id.tv_money)).setText("￥" + MoneyUtil.getBalanceDisplay(payamount, 2));//支付金额
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and done fall through to the same case, so both leave the screen the same way.
            case R.id.ly_back://返回
            case R.id.bt_ok://完成
                payBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 返回
     */
    private void payBack() {
        // Every exit path reports result code 6001 rather than RESULT_OK.
        setResult(6001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the same 6001 result before the default back handling runs.
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
