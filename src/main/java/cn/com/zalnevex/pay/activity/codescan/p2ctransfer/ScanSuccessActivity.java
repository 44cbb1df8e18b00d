/*
 * Shows the payment result screen, using the NAME, COMP_DATE and MONEY values from paras. It
 * registers itself in ActivityList and formats the completion date as year-month-day. The back
 * button, the confirm button and the hardware back key all call payBack, which sets result code
 * 2001 and finishes.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * des 支付成功界面
 */
public class ScanSuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title;
    private TextView time;
    private TextView business_name;
    private TextView money;
    private String payamount;
    private String comp_date;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_success_fully);
        // The activity is added to the shared ActivityList.activityList when it is created.
        ActivityList.activityList.add(this);
        // initData must run before initView, because initView writes the name, date and amount
        // fields that initData fills.
        initData();
        initView();
    }

    private void initData() {
        // When paras is null, all three fields stay null, so the date and name views show nothing.
        if (paras != null) {
            name = paras.getString("NAME");
            comp_date = paras.getString("COMP_DATE");
            payamount = paras.getString("MONEY");
        }
    }

    private void initView() {
        findViewById(R.id.btn_confirm_transfer).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);

        time = findViewById(R.id.time);
        // A null date, or one shorter than 8 characters, is shown as it is. Otherwise characters
        // 0–3, 4–5 and 6–7 become year, month and day, and anything after the eighth character is
        // dropped.
        if (comp_date == null || comp_date.length() < 8){
            time.setText(comp_date);
        } else {
            time.setText(comp_date.substring(0, 4) + "年" + comp_date.substring(4, 6) + "月"
                    + comp_date.substring(6, 8) + "日");
        }
        business_name = findViewById(R.id.business_name);
        business_name.setText(name);
        money = findViewById(R.id.money);
        // The amount from MONEY goes through MoneyUtil.getBalanceDisplay with 2, and the 元 unit is
        // appended.
        money.setText(MoneyUtil.getBalanceDisplay(payamount,2) + " 元");
        tv_title.setText("转账");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                payBack();
                break;
            case R.id.btn_confirm_transfer://完成
                payBack();
                break;
        }
        // The click is reported to SensorsDataAutoTrackHelper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void payBack()  {
        // Result code 2001 is set before finish so the calling activity receives it in its result
        // callback.
        setResult(2001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                payBack();
                break;
        }
        // After payBack, the back-key event is still passed to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

}
