/*
 * Shows the outcome of a terminal code payment from intent extras only, with no network call.
 * onCreate must find the views before getData and setView, since setView writes into them. The
 * extras are the ones TerminalPaymentActivity sets after a PAYMENT_RESULT reply: order status, pay
 * time, amount, fee type, merchant, PAYTXNNO, pre-order id and account number.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TerminalPaymentSuccessActivity extends BaseActivity {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_client_name;
    private TextView tv_payforele_result_date;
    private TextView tv_payforele_result_status;
    private TextView tv_account_number;
    private TextView tv_pay_order;
    private TextView tv_order_num;
    private TextView tv_type;
    private TextView tv_pay_money;

    /**
     * Raw extra values; a missing extra stays null, and TextView shows a null as empty text.
     */
    private String comp_date;
    private String orderamount;
    private String ordernum;
    private String order_status;
    private String fee_type;
    private String merchantname;
    private String paytxnno;
    private String pre_order_id;
    private String CONSNO;
    private ImageView img_pay_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_payment_result);
        //接收传入数据
        initView();
        getData();
        setView();

    }

    private void setView() {
        // Order status 02 shows paid and 04 shows processing; any other value keeps the layout's
        // default status text and header image.
        if ("02".equals(order_status)) {
            tv_payforele_result_status.setText("支付成功");
            img_pay_head.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_success));
        } else if ("04".equals(order_status)) {
            img_pay_head.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_dealing));
            tv_payforele_result_status.setText("处理中");
        }
        // A pay time of at least 12 characters is shown as a date from its first eight digits, for
        // example 20240131120000 becomes 2024年01月31日. Shorter values are shown as they are. A null
        // value is shown as empty.
        if (comp_date == null || comp_date.length() < 12) {
            tv_payforele_result_date.setText(comp_date);
        }else {
            tv_payforele_result_date.setText(comp_date.substring(0, 4) + "年"
                    + comp_date.substring(4, 6) + "月" + comp_date.substring(6, 8) + "日");
        }
        tv_client_name.setText(merchantname);
        tv_order_num.setText(pre_order_id);
        tv_pay_order.setText(paytxnno);
        tv_account_number.setText(CONSNO);
        // Same fee type labels as the payment screen: 01 water, 02 electricity, 03 gas, 04
        // heating. Other codes leave the label unchanged.
        if ("01".equals(fee_type)) {
            tv_type.setText("水务");
        } else if ("02".equals(fee_type)) {
            tv_type.setText("电费");
        } else if ("03".equals(fee_type)) {
            tv_type.setText("燃气");
        } else if ("04".equals(fee_type)) {
            tv_type.setText("暖气");
        }
        // The amount stays the string as received, and MoneyUtil converts it for display.
        tv_pay_money.setText(MoneyUtil.fenToYuan(orderamount));


    }

    /**
     * Reads the keys written by TerminalPaymentActivity.onActivityResult; if a key is renamed
     * there, the matching field here stays null.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            comp_date = intent.getStringExtra("COMP_DATE");
            orderamount = intent.getStringExtra("ORDERAMOUNT");
            ordernum = intent.getStringExtra("ORDERNUM");
            order_status = intent.getStringExtra("ORDER_STATUS");
            fee_type = intent.getStringExtra("FEE_TYPE");
            merchantname = intent.getStringExtra("MERCHANTNAME");
            paytxnno = intent.getStringExtra("PAYTXNNO");
            pre_order_id = intent.getStringExtra("PRE_ORDER_ID");
            CONSNO = intent.getStringExtra("CONSNO");
        }

    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_client_name = (TextView) findViewById(R.id.tv_client_name);
        tv_payforele_result_date = (TextView) findViewById(R.id.tv_payforele_result_date);
        tv_payforele_result_status = (TextView) findViewById(R.id.tv_payforele_result_status);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_pay_order = (TextView) findViewById(R.id.tv_pay_order);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        img_pay_head = (ImageView) findViewById(R.id.img_pay_head);
        tv_account_number = (TextView) findViewById(R.id.tv_account_number);
        tv_title.setText("终端扫码交费");
        // Back only finishes this screen; the payment and scan screens have already finished, so
        // they are not returned to.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
