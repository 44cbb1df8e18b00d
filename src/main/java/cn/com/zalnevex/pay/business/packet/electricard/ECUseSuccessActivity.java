/*
 * Shows the customer name, customer number and amount passed in as extras, and tells the caller
 * how the screen was closed by the result code. Back, confirm and the hardware back key all return
 * 8001; the print action returns 8002. Extras are read before the views are filled, because
 * setView uses them.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ECUseSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_customername, tv_customernumber, tv_purchasemoney, tv_print;
    private Button btn_confirm;
    private ImageView img_back;

    /**
     * Copied from the launching intent; each one is null if its extra is missing.
     */
    private String CUSTOME_ID, CUSTOME_NAME, DENOMINATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricard_use_success);

        getIntents();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent i = getIntent();
        if (null != i) {
            CUSTOME_ID = i.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = i.getStringExtra("CUSTOME_NAME");
            DENOMINATION = i.getStringExtra("DENOMINATION");
        }
    }

    private void findView() {
        img_back = findViewById(R.id.llBack);
        tv_customername = findViewById(R.id.tv_customername);
        tv_customernumber = findViewById(R.id.tv_customernumber);
        tv_purchasemoney = findViewById(R.id.tv_purchasemoney);
        tv_print = findViewById(R.id.tv_print);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        tv_customername.setText(CUSTOME_NAME);
        tv_customernumber.setText(CUSTOME_ID);
        // The amount string is formatted by MoneyUtil with argument 2, and then the currency unit
        // is appended.
        tv_purchasemoney.setText(MoneyUtil.getBalanceDisplay(DENOMINATION, 2) + " 元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                payBack();
                break;
            case R.id.btn_confirm:
                payBack();
                break;
            case R.id.tv_print:
                // 8002 tells the caller that print was chosen, which is different from the plain
                // close code 8001.
                setResult(8002);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void payBack() {
        setResult(8001);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through payBack, so the caller gets 8001 just as with the
            // on-screen back; the key event is still passed to super afterwards.
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
