/*
 * Confirms that automatic deduction was enabled and shows the customer details taken from paras.
 * Every way out (the title-bar back button, the finish text, the submit button and the hardware
 * back key) calls payBack. payBack returns result code 7001 with IS_OPEN "2" and, when paras is
 * present, the province code and customer number.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutomaticResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_automatic_result);
        initData();
        initView();
    }

    private void initData() {
        // Without parameters the labels stay unset. payBack then reports without province and customer number.
        if (null == paras) return;

        ((TextView)findViewById(R.id.tv_result_describe)).setText("以下地址成功开通自动代扣");
        ((TextView)findViewById(R.id.tv_customer_id)).setText("用电户号：" + paras.getString("CUSTOMER_NUMBER"));
        ((TextView)findViewById(R.id.tv_customer_name)).setText("客户名称：" + paras.getString("CUSTOMER_NAME"));
        ((TextView)findViewById(R.id.tv_address)).setText(paras.getString("POWER_ADDRESS"));
        ((TextView)findViewById(R.id.tv_date)).setText("供电单位：" + paras.getString("POWER_SUPPLY_UNIT"));
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // All three views lead to the same result, so each exit reports the same data.
        if (id == R.id.btn_submit || id == R.id.img_back || id == R.id.tv_finish) {
            payBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void payBack() {
        Intent intent = new Intent();
        // IS_OPEN is always "2". The customer number is passed back under the key POWER_USER_ID.
        intent.putExtra("IS_OPEN", "2");
        if (null != paras) {
            intent.putExtra("PROVINCE_CODE", paras.getString("PROVINCE_CODE"));
            intent.putExtra("POWER_USER_ID", paras.getString("CUSTOMER_NUMBER"));
        }
        // The calling screen receives 7001 as the result code in its onActivityResult.
        setResult(7001, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // payBack sets the result before super's default back handling runs, so the caller still
        // receives 7001 and the extras instead of a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
