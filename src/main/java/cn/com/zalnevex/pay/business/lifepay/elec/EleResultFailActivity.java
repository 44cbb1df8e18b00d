/*
 * Builds the failure view from extras that EleSecondBaseActivity.onActivityResult puts. The
 * PayResult supplies the error message, and the other extras supply the household id and name,
 * order amount, order id and completion date. appendLine adds each of these only when present, and
 * both back and confirm just close the page.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Result page of an electricity payment that failed or was not confirmed (order status "01" or
 * "03"): household, amount and the reason the payment service gave.
 */
public class EleResultFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_result_common_page);
        ((TextView) findViewById(R.id.tv_title)).setText("缴费结果");
        ((ImageView) findViewById(R.id.iv_result)).setImageResource(R.drawable.img_failure);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        PayResult payResult = (PayResult) intent.getSerializableExtra("PayResult");
        // A missing PayResult is tolerated: the reason becomes null and the unlabeled first line
        // is skipped.
        String reason = payResult != null ? payResult.getERRORMESSAGE() : null;
        ((TextView) findViewById(R.id.tv_result)).setText("缴费失败");
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(reason)) {
            detail.append(reason).append('\n');
        }
        appendLine(detail, "户号：", intent.getStringExtra("CUSTOME_ID"));
        appendLine(detail, "户名：", intent.getStringExtra("CUSTOME_NAME"));
        String amount = intent.getStringExtra("ORDERAMOUNT");
        if (!TextUtils.isEmpty(amount)) {
            // ORDERAMOUNT goes through MoneyUtil.getBalanceDisplay with two decimals before " 元"
            // is appended. An absent amount skips the row.
            appendLine(detail, "缴费金额：", MoneyUtil.getBalanceDisplay(amount, 2) + " 元");
        }
        appendLine(detail, "订单号：", intent.getStringExtra("PAYORDERID"));
        // Each row ends in a newline, and the trim on the joined text drops the last one.
        appendLine(detail, "时间：", intent.getStringExtra("COMP_DATE"));
        ((TextView) findViewById(R.id.tv_result_detail)).setText(detail.toString().trim());
    }

    /**
     * A null or empty value drops the whole row, label included.
     */
    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(value).append('\n');
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back || v.getId() == R.id.btn_confirm) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
