/*
 * Shows the result screen after a combined multi-bill payment. It reads the completion date and
 * amount from the incoming parameters, renders the date as year, month and day, and formats the
 * amount through MoneyUtil. The bottom button, the detail link and the back key all leave through
 * payBack, while the top-right record icon finishes with result 5002. initData must run before
 * initView because the view formatting reads the fields that initData fills.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 多缴费合一成功页面
 */
public class MuchSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView img_bill;
    private String payamount;
    private String comp_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_much_in_one_success);
        ActivityList.activityList.add(this);

        initData();
        initView();
    }

    private void initData() {
        if (paras != null) {
            comp_date = paras.getString("COMP_DATE");
            payamount = paras.getString("MONEY");
        }
    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("账单交费");
        img_bill = findViewById(R.id.img_right);
        img_bill.setBackgroundResource(R.drawable.much_record);
        img_bill.setVisibility(View.VISIBLE);
        img_bill.setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        TextView tv_time = findViewById(R.id.time);
        // A null date, or one shorter than eight characters, is shown unchanged; otherwise the
        // first eight characters are read as year, month and day, so "12345678" becomes
        // 1234年56月78日 and anything after the eighth character is dropped.
        if (comp_date == null || comp_date.length() < 8) {
            tv_time.setText(comp_date);
        } else {
            tv_time.setText(comp_date.substring(0, 4) + "年" + comp_date.substring(4, 6) + "月" + comp_date.substring(6, 8)+"日");
        }
        TextView tv_money = findViewById(R.id.tv_money);
        tv_money.setText(MoneyUtil.getBalanceDisplay(payamount, 2) + " 元");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
            case R.id.tv_detail:
                payBack();
                break;
            case R.id.img_right: //账单记录
                // The caller decides what 5002 means; this screen only finishes with it.
                setResult(5002);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void payBack() {
        // When opened from AddBillActivity the screen closes without setting a result; any other
        // origin reports 5001.
        if (paras != null && "AddBillActivity".equals(paras.get("fromClass"))) {
            finish();
        } else {
            setResult(5001);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the buttons, then still falls through to the base
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
