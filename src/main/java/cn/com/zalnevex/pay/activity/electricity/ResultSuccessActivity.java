/*
 * Shows the success screen for an electricity payment, built from the values the payment dialog
 * put into paras: completion date, customer name and number, and the total, paid and deducted
 * amounts. The paid and deducted rows are hidden when their value is "0". The back arrow, the
 * confirm button and the back key return result code 1001, while the bill icon in the title bar
 * returns 1002, so the caller can tell the two exits apart.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * <pre>
 *     desc   : Activity:交易结果页面
 * </pre>
 */
public class ResultSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView img_bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_result);
        // Each opened success screen is added to the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        initData();
        initView();
        setView();
    }

    private void initData() {
        if (paras != null) {

            // 格式化日期
            String date = paras.getString("COMP_DATE");
            TextView txDate = (TextView) findViewById(R.id.tv_payforele_result_date);
            if (date.length() < 8) {
                txDate.setText(date);
            } else {
                String result = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8)
                        + "日";
                txDate.setText(result);
            }

            //客户名称
            TextView tv_customername = (TextView) findViewById(R.id.tv_result_success_customername);
            // The payment dialog does not write the customer name and number; they come from
            // whatever paras already held when it was passed along.
            tv_customername.setText(paras.getString("CUSTOME_NAME"));

            //客户编号
            TextView tv_customernumber = (TextView) findViewById(R.id.tv_result_success_customernumber);
            tv_customernumber.setText(paras.getString("CUSTOME_ID"));

            // 充值金额
            String TOTAL_AMOUNT = paras.getString("TOTAL_AMOUNT");
            TextView txInputmoney = (TextView) findViewById(R.id.tv_payforele_result_inputmoney);
            // The raw amount is passed to MoneyUtil.getBalanceDisplay with 2, and " 元" is appended
            // to the returned text.
            TOTAL_AMOUNT = MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2);
            txInputmoney.setText(TOTAL_AMOUNT + " 元");

            // 支付金额
            LinearLayout lyPaymoney = (LinearLayout) findViewById(R.id.ly_payforele_result_paymoney);
            String ORDERAMOUNT = paras.getString("ORDERAMOUNT");
            // Only the exact string "0" hides this row; a value such as "0.00" is still formatted
            // and shown.
            if (ORDERAMOUNT.equals("0")) {
                lyPaymoney.setVisibility(View.GONE);
            } else {
                TextView txPaymoney = (TextView) findViewById(R.id.tv_payforele_result_paymoney);
                ORDERAMOUNT = MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2);
                txPaymoney.setText(ORDERAMOUNT + " 元");
            }

            // 抵扣金额
            LinearLayout lyDeductiblemoney = (LinearLayout) findViewById(R.id.ly_payforele_result_deductiblemoney);
            String POWER_WALDUC_AMOUNT = paras.getString("POWER_WALDUC_AMOUNT");
            // The deducted amount, stored as POWER_WALDUC_AMOUNT, follows the same rule: only
            // exactly "0" hides its row.
            if (POWER_WALDUC_AMOUNT.equals("0")) {
                lyDeductiblemoney.setVisibility(View.GONE);
            } else {
                TextView txDeductiblemoney = (TextView) findViewById(R.id.tv_payforele_result_deductiblemoney);
                POWER_WALDUC_AMOUNT = MoneyUtil.getBalanceDisplay(POWER_WALDUC_AMOUNT, 2);
                txDeductiblemoney.setText(POWER_WALDUC_AMOUNT + " 元");
            }


        }
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_payforele_result_confirm).setOnClickListener(this);  //完成
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title bar's right-hand image serves as the bill button; setView gives it its icon
        // and makes it visible.
        img_bill = (ImageView) findViewById(R.id.img_right);
        img_bill.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("电力交费");
        img_bill.setBackgroundResource(R.drawable.much_record);
        img_bill.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                payBack();
                break;
            // The bill icon ends the screen with 1002 instead of 1001, and the payment dialog
            // forwards that code to its caller as a separate result.
            case R.id.img_right:
                setResult(1002);
                finish();
                break;
            case R.id.btn_payforele_result_confirm:
                payBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void payBack() {
        setResult(1001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the failure screen, the back key sets 1001 before the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
