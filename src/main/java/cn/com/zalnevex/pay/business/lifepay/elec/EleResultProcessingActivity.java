/*
 * Shows the in-progress result screen of an electricity bill payment, built from the extras of the
 * launching Intent. onCreate reads the extras into fields, binds the views, attaches click
 * listeners and then fills the views, so each step needs the one before it. Leaving the screen
 * always calls finish after setting a result code on the original Intent: 1001 for back, the back
 * key and confirm, and 1002 for the transaction-record link. The amount fields are strings in
 * hundredths of a yuan, formatted for display with two decimals.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @Description: 缴电费结果处理中页面
 */
public class EleResultProcessingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back,ll_orderamount,ll_walduc_amount,ll_ninus;;
    private TextView img_right, tv_title,tv_date,tv_customername,tv_customernumber,tv_total_amount,tv_orderamount,tv_walduc_amount,tv_ll_ninus,tv_payforele_process;
    private Button btn_confirm;
    private PayResult payResult;//支付结果对象
    /**
     * Filled from Intent extras of the same names; each one stays null when its extra is absent.
     */
    private String COMP_DATE,COUPON_AMOUNT,CUSTOME_ID,CUSTOME_NAME,ORDERAMOUNT,POINTS_AMOUNT,POWER_WALDUC_AMOUNT,PAYORDERID,TOTAL_AMOUNT,SHAKE_ACT_CODE,exchange_code,act_id,user_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_result_processing);
        // Registers this screen in the shared activity list so other code can reach it.
        ActivityList.activityList.add(this);
        getIntents();   //接收上个页面传值
        findView();     //绑定控件
        setListener();  //设置监听
        setView();      //配置页面UI
    }

    //接收Intent传值
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            payResult = intent.getParcelableExtra("PayResult");
            COMP_DATE = intent.getStringExtra("COMP_DATE");
            CUSTOME_ID = intent.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = intent.getStringExtra("CUSTOME_NAME");
            TOTAL_AMOUNT = intent.getStringExtra("TOTAL_AMOUNT");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            POWER_WALDUC_AMOUNT = intent.getStringExtra("POWER_WALDUC_AMOUNT");
            COUPON_AMOUNT = intent.getStringExtra("COUPON_AMOUNT");
            POINTS_AMOUNT = intent.getStringExtra("POINTS_AMOUNT");
            SHAKE_ACT_CODE = intent.getStringExtra("SHAKE_ACT_CODE");
            PAYORDERID = intent.getStringExtra("PAYORDERID");
            user_flag = intent.getStringExtra("user_flag");
        } else {
            finish();
        }
    }

    //绑定控件
    private void findView() {
        ll_back = findViewById(R.id.ly_back_left);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_right = findViewById(R.id.tv_right);
        tv_date = findViewById(R.id.tv_payforele_result_date);
        tv_customername = findViewById(R.id.tv_result_success_customername);
        tv_customernumber = findViewById(R.id.tv_result_success_customernumber);
        tv_total_amount = findViewById(R.id.tv_payforele_result_inputmoney);
        ll_orderamount = findViewById(R.id.ly_payforele_result_paymoney);
        tv_orderamount = findViewById(R.id.tv_payforele_result_paymoney);
        ll_walduc_amount = findViewById(R.id.ly_payforele_result_deductiblemoney);
        tv_walduc_amount = findViewById(R.id.tv_payforele_result_deductiblemoney);
        btn_confirm = findViewById(R.id.btn_payforele_result_confirm);
        tv_payforele_process = findViewById(R.id.tv_payforele_process);
        ll_ninus = findViewById(R.id.ll_ninus);
        tv_ll_ninus = findViewById(R.id.tv_ll_ninus);
    }

    //设置监听
    private void setListener() {
        ll_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    //配置页面UI
    private void setView() {
        //设置顶部标题
        img_right.setVisibility(View.VISIBLE);
        img_right.setText("交易记录");
        tv_title.setText("交电费");
        // The processing notice appears only when the stored province value matches this text and
        // user_flag is not "04"; a missing preference leaves the notice hidden.
        String Province = SharePreStore.get(context,"Province_Value");
        if (!TextUtils.isEmpty(Province) && Province.equals("陕西")){
            if (!"04".equals(user_flag)){
                tv_payforele_process.setVisibility(View.VISIBLE);
            }
        }

        // Values shorter than 8 characters, or already containing the year character, are shown as
        // they are. Other values are read as yyyyMMdd: characters 1-4, 5-6 and 7-8 get year, month
        // and day characters after them, and anything past the eighth character is dropped.
        if (COMP_DATE != null) {
            if (COMP_DATE.length() < 8) {
                tv_date.setText(COMP_DATE);
            } else {
                if (COMP_DATE.contains("年")){
                    tv_date.setText(COMP_DATE);
                }else{
                    tv_date.setText(COMP_DATE.substring(0, 4) +"年"+ COMP_DATE.substring(4, 6) +"月"+ COMP_DATE.substring(6, 8) +"日");
                }

            }
        }
        tv_customername.setText(CUSTOME_NAME);
        tv_customernumber.setText(CUSTOME_ID);
        tv_total_amount.setText(MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT,2)+" 元");
        tv_orderamount.setText(MoneyUtil.getBalanceDisplay(ORDERAMOUNT,2)+" 元");
        // Only the exact string "0" hides the paid-amount row, so a value such as "0.00" keeps it
        // visible.
        if (ORDERAMOUNT.equals("0"))
        {
            ll_orderamount.setVisibility(View.GONE);
        }
        // MINUS_AMOUNT is read from the Intent here, not from a field. Its row stays hidden when
        // it is empty, null or "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("MINUS_AMOUNT")) && !"0".equals(getIntent().getStringExtra("MINUS_AMOUNT"))) {
            ll_ninus.setVisibility(View.VISIBLE);
            tv_ll_ninus.setText(MoneyUtil.getBalanceDisplay(getIntent().getStringExtra("MINUS_AMOUNT"),2) + " 元");
        }
        // Sums the three deduction parts, each in hundredths of a yuan. Missing parts count as
        // zero. For example "150" and "50" with no coupon give 200, shown as "2.00 元".
        double walduc_amount = 0;
        if(POWER_WALDUC_AMOUNT != null){
            walduc_amount += Double.parseDouble(POWER_WALDUC_AMOUNT);
        }
        if(POINTS_AMOUNT != null){
            walduc_amount += Double.parseDouble(POINTS_AMOUNT);
        }
        if(COUPON_AMOUNT != null){
            walduc_amount += Double.parseDouble(COUPON_AMOUNT);
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        tv_walduc_amount.setText(formatter.format(walduc_amount/100)+" 元");

        //无抵扣金额时隐藏抵扣行
        if (walduc_amount == 0){
            ll_walduc_amount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back_left:
                payBack();
                break;
            case R.id.tv_right: //跳转交易记录
            {
                // Returns the received Intent with code 1002 so the caller can open the
                // transaction records.
                setResult(1002, getIntent());
                finish();
                break;
            }
            case R.id.btn_payforele_result_confirm:
                payBack();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is reported to the analytics SDK, including clicks
        // that have already finished the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //处理返回业务
    private void payBack() {
        // Hands the original Intent back with code 1001 so the caller gets the same extras it
        // sent.
        setResult(1001, getIntent());
        finish();
    }
    //返回键按返回业务处理
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the base class handles the back key, so the caller sees 1001
        // and not the default cancel result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();//处理返回业务
        }
        return super.onKeyDown(keyCode, event);
    }
}
