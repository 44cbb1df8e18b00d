/*
 * Shows the result of a finished transfer using COMP_DATE, MONEY and TRANSORDERID from the launch
 * bundle. It closes with result code 2001 from the confirm button, the back arrow or the back key,
 * and P2PTransferDialog forwards that code and closes itself too.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ptransfer;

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
 * 交易成功
 */
public class P2PScanSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;// 页面title
    private TextView tv_orderCode;
    private TextView tv_money;
    private TextView time;// 交易成功日期
    private TextView tv_orderName;
    private TextView tv_name;

    private String orderCode;// 订单编号
    private String comp_date;// 交易成功日期
    private String payAmount;//交易金额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_success_fully);
        ActivityList.activityList.add(this);
        // initData has to run before initView, which formats the values initData reads from paras.
        initData();
        initView();
    }

    private void initData() {
        // Without paras all three values stay null, and the date line shows nothing.
        if (paras != null) {
            comp_date = paras.getString("COMP_DATE");
            payAmount = paras.getString("MONEY");
            orderCode = paras.getString("TRANSORDERID");
        }
    }

    private void initView() {
        findViewById(R.id.btn_confirm_transfer).setOnClickListener(this);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        // title
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        // 日期
        time = (TextView) findViewById(R.id.time);

        // COMP_DATE is expected as yyyyMMdd or longer; for 20240115 this shows 2024年01月15日.
        // Shorter or missing values are shown as received.
        if (comp_date == null || comp_date.length() < 8) {
            time.setText(comp_date);
        } else {
            time.setText(comp_date.substring(0, 4) + "年" + comp_date.substring(4, 6) + "月"
                    + comp_date.substring(6, 8) + "日");
        }

        // 参数名称
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("交易金额");
        // The layout's ids are reused with other meanings: business_name shows the amount and
        // money shows the serial number.
        tv_money = (TextView) findViewById(R.id.business_name);
        tv_money.setText(MoneyUtil.getBalanceDisplay(payAmount,2) + " 元");
        tv_orderName =(TextView) findViewById(R.id.tv_orderName);
        tv_orderName.setText("交易流水号");
        tv_orderCode = (TextView) findViewById(R.id.money);
        tv_orderCode.setText(orderCode);
        tv_title.setText("转账");
    }

    /**
     * 控件点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
            case R.id.btn_confirm_transfer://返回按钮
                payBack();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 交易成功后返回上一页
     */
    private void payBack() {
        // 2001 is set before finishing so that the launching screen receives it in
        // onActivityResult.
        setResult(2001);
        this.finish();
    }

    /**
     * 返回键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                // The back key takes the same path as the buttons, so the result is 2001 here too;
                // super still runs afterwards.
                payBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
