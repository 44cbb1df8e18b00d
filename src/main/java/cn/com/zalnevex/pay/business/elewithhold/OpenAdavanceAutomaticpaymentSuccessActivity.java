/*
 * Shows the result of opening auto-pay from the intent extras alone. The "status" extra picks the
 * headline, and describe builds the detail text from the other extras. Both the back and the
 * confirm button return RESULT_OK and close the page; no request is made here.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Auto-pay (withhold) opened: the household and the rule signed. Status "1" means the bank still
 * confirms the signing, "2" and "7" that it is in force.
 */
public class OpenAdavanceAutomaticpaymentSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_result_common_page);
        ((TextView) findViewById(R.id.tv_title)).setText("自动交费");
        ((ImageView) findViewById(R.id.iv_result)).setImageResource(R.drawable.ic_result_success);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        // Any status other than "1", including a missing extra, shows the opened-successfully
        // headline.
        String status = intent.getStringExtra("status");
        ((TextView) findViewById(R.id.tv_result)).setText("1".equals(status) ? "自动交费签约处理中" : "自动交费开通成功");
        ((TextView) findViewById(R.id.tv_result_detail)).setText(describe(intent));
    }

    /** Household and rule lines; amounts come in fen. */
    static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        // Each line is left out when its extra is empty, so the text holds only what the caller
        // passed; the keys, PYA_MOENY included, must match the sender's exactly.
        line(sb, "用电户号：", intent.getStringExtra("POWER_USER_ID"));
        line(sb, "户名：", intent.getStringExtra("POWER_USER_NAME"));
        line(sb, "地址：", intent.getStringExtra("POWER_USER_ADDR"));
        line(sb, "收款单位：", intent.getStringExtra("MERCHANT_NAME"));
        String moneyMin = intent.getStringExtra("MONEY_MIN");
        if (!TextUtils.isEmpty(moneyMin)) {
            line(sb, "余额低于：", MoneyUtil.getBalanceDisplay(moneyMin, 2) + " 元时自动充值");
        }
        String payMoney = intent.getStringExtra("PYA_MOENY");
        if (!TextUtils.isEmpty(payMoney)) {
            line(sb, "每次充值：", MoneyUtil.getBalanceDisplay(payMoney, 2) + " 元");
        }
        line(sb, "开通时间：", intent.getStringExtra("OPEN_TIME"));
        // trim drops the trailing newline of the last line; with no extras at all, the detail text
        // is empty.
        return sb.toString().trim();
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(value).append('\n');
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back || v.getId() == R.id.btn_confirm) {
            // Both buttons return RESULT_OK, so the caller sees the same outcome whichever one was
            // tapped.
            setResult(RESULT_OK);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
