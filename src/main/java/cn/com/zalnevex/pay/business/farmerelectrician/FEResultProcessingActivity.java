/*
 * Shows a payment that is still being processed, using the PayResult and the customer name and
 * address taken from the launching intent. setView formats the pay time as a date, shows the total
 * amount in yuan and turns on a top-right link to the charge records, which replaces this screen.
 * Receipt printing is refused with a message while the payment is processing.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FEResultProcessingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_customername, tv_date, tv_customeraddress, tv_purchasemoney, tv_right, tv_print, tv_title;
    private Button btn_confirm;
    private PayResult payResult;
    /**
     * Customer details supplied by the caller as intent extras; a missing extra stays null and the
     * matching text view shows nothing.
     */
    private String CUSTOME_ID, CUSTOME_NAME, USE_ADDR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_farmerele_processing);
        // getIntents runs before setView because setView reads payResult and the customer fields.
        getIntents();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            payResult = (PayResult) intent.getSerializableExtra("PayResult");
            CUSTOME_ID = intent.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = intent.getStringExtra("CUSTOME_NAME");
            USE_ADDR = intent.getStringExtra("USE_ADDR");
        }
    }

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_right = findViewById(R.id.tv_right);
        tv_date = findViewById(R.id.tv_date);
        tv_customername = findViewById(R.id.tv_customername);
        tv_customeraddress = findViewById(R.id.tv_customeraddress);
        tv_purchasemoney = findViewById(R.id.tv_purchasemoney);
        tv_print = findViewById(R.id.tv_print);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        String payTime = payResult.getPAYTIME();
        if (!TextUtils.isEmpty(payTime)) {
            // Pay times shorter than 8 characters are shown as they are; otherwise the first eight
            // characters become year, month and day, and the rest is dropped.
            if (payTime.length() < 8) {
                tv_date.setText(payTime);
            } else {
                tv_date.setText(payTime.substring(0, 4) + "年" + payTime.substring(4, 6) + "月" + payTime.substring(6, 8) + "日");
            }
        } else {
            tv_date.setText("");
        }
        tv_customername.setText(CUSTOME_NAME);
        tv_customeraddress.setText(USE_ADDR);
        // The total amount is formatted by MoneyUtil and followed by the yuan unit 元.
        tv_purchasemoney.setText(MoneyUtil.getBalanceDisplay(payResult.getTOTAL_AMOUNT(), 2) + " 元");
        // The right-hand header text is made visible here and labelled 收费记录, which opens the
        // charge records.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("收费记录");
        tv_title.setText("社会化代收");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, FEChargeAnnalActivity.class));
                // finish() after starting the records screen removes this screen, so going back
                // from the records does not return here.
                finish();
                break;
            case R.id.tv_print:
                // Printing is refused with a message because the payment is still being processed.
                alertToast("您当前支付正在处理中，无法打印小票");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
