/*
 * Shows a scanned terminal order and starts its payment. onCreate takes the QrCodeResp passed by
 * jump, and initView must run before setView because setView writes into the views it finds.
 * setView copies the order id and amount into fields that the pay button later checks and sends to
 * TerminalPayPresent.scanCodePayQuery2. When the presenter returns an accepted reply to
 * scanCodePayQuery, the payment choice screen opens for a result. A PAYMENT_RESULT reply then
 * forwards the order and payment details to TerminalPaymentSuccessActivity and closes this screen.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import android.app.Activity;
import android.content.Context;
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
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.business.terminalpayment.bean.ScanCodePayQueryResp;
import cn.com.zalnevex.pay.business.terminalpayment.present.TerminalPayPresent;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITerminalScanCodePayView;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TerminalPaymentActivity extends BaseActivity implements ITerminalScanCodePayView, View.OnClickListener {
    /**
     * Intent extra key under which jump stores the QrCodeResp and onCreate reads it back.
     */
    public static final String RESULT = "_result";
    private LinearLayout img_back;
    private TextView tv_title;
    private QrCodeResp qrCodeResp;
    private Button btn_pay;
    /**
     * Order id and amount as received; both stay null unless setView finds BUSS_DATA, and then the
     * pay button shows a toast instead of querying.
     */
    private String pre_order_id;
    private String rcv_amt;
    private TextView tv_client_id_result;
    private TextView tv_account_number;
    private TextView tv_type_id_result;
    private TextView tv_total_pay_result;

    private TerminalPayPresent terminalPayPresent;


    /**
     * Starts this screen with the scan reply and then finishes the caller. Because of the cast,
     * context must be an Activity or a ClassCastException is thrown.
     */
    public static void jump(Context context, QrCodeResp qrCodeResp) {

        Intent intent = new Intent();
        intent.setClass(context, TerminalPaymentActivity.class);
        intent.putExtra(RESULT, qrCodeResp);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_payment);
        //接收传入数据
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves qrCodeResp null, and setView then fills in nothing.
            qrCodeResp = (QrCodeResp) intent.getSerializableExtra(RESULT);
        }

        //创建实列
        terminalPayPresent = new TerminalPayPresent(this);
        initView();
        initListener();
        setView();
    }


    private void setView() {

        if (qrCodeResp != null) {
            QrCodeResp.BussData buss_data = qrCodeResp.getBUSS_DATA();
            if (buss_data != null) {
                pre_order_id = buss_data.getPRE_ORDER_ID();
                rcv_amt = buss_data.getRCV_AMT();
                String merchantname = buss_data.getMERCHANTNAME();
                tv_client_id_result.setText(merchantname);
                String consno = buss_data.getCONSNO();
                tv_account_number.setText(consno);
                String fee_type = buss_data.getFEE_TYPE();
                // Fee type codes map to labels: 01 water, 02 electricity, 03 gas, 04 heating. Any
                // other code leaves the label as the layout set it.
                if ("02".equals(fee_type)) {
                    tv_type_id_result.setText("电费");
                } else if ("01".equals(fee_type)) {
                    tv_type_id_result.setText("水务");
                } else if ("03".equals(fee_type)) {
                    tv_type_id_result.setText("燃气");
                } else if ("04".equals(fee_type)) {
                    tv_type_id_result.setText("暖气");
                }
                if (!TextUtils.isEmpty(rcv_amt)) {
                    // The amount text is parsed with Float.valueOf before conversion, so a
                    // non-empty value that is not a number throws NumberFormatException here.
                    tv_total_pay_result.setText(ReString.fenToYuan(Float.valueOf(rcv_amt)));
                }

            }
        }

    }

    private void initListener() {
        img_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_client_id_result = (TextView) findViewById(R.id.tv_client_id_result);
        tv_type_id_result = (TextView) findViewById(R.id.tv_type_id_result);
        tv_total_pay_result = (TextView) findViewById(R.id.tv_total_pay_result);
        tv_account_number = (TextView) findViewById(R.id.tv_account_number);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_title.setText("终端扫码交费");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_pay:

                // Rapid repeat taps are dropped, so one tap sends one query; the tracking call
                // below still runs.
                if (ViewUtil.isFastClick()) {
                    break;
                }

                if (!TextUtils.isEmpty(pre_order_id) && !TextUtils.isEmpty(rcv_amt)) {
                    terminalPayPresent.scanCodePayQuery2(pre_order_id, rcv_amt);
                } else {
                    alertToast("订单信息不存在，请重试");
                }
                break;
            default:
                break;
        }
        // Reached for every click, including the back button after finish has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void scanCodePayQuery(ApiResponse<ScanCodePayQueryResp> data) {
        // Only the success check is used and the reply's payload is not read. The stored order id
        // and amount are passed on under _ORDNO and _ORDERAMOUNT.
        if (success(data)) {
            Intent intent = new Intent();
            intent.setClass(this, TerminalPayChooseActivity.class);
            intent.putExtra("_ORDNO", pre_order_id);
            intent.putExtra("_ORDERAMOUNT", rcv_amt);
           // onActivityResult does not check request code 1; it reacts to the result code only.
           startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open with the pay button still active.
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            // Merchant, fee type and amount are read again from the stored scan reply rather than
            // from the fields; the local rcv_amt shadows the field of the same name.
            String merchantname = qrCodeResp.getBUSS_DATA().getMERCHANTNAME();
            String fee_type = qrCodeResp.getBUSS_DATA().getFEE_TYPE();
            String rcv_amt = qrCodeResp.getBUSS_DATA().getRCV_AMT();
            // The payment screen must return a PayResult under the PayResult key; its pay time and
            // order status go on to the result screen.
            PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
            Intent intent = new Intent();
            intent.putExtra("COMP_DATE", payResult.getPAYTIME());
            intent.putExtra("ORDERAMOUNT", rcv_amt);
            intent.putExtra("ORDERNUM", pre_order_id);
            intent.putExtra("ORDER_STATUS",payResult.getORDERSTATUS());
            intent.putExtra("FEE_TYPE",fee_type);
            intent.putExtra("MERCHANTNAME",merchantname);
            intent.putExtra("PAYTXNNO",qrCodeResp.getBUSS_DATA().getPAYTXNNO());
            intent.putExtra("PRE_ORDER_ID",qrCodeResp.getBUSS_DATA().getPRE_ORDER_ID());
            intent.putExtra("CONSNO",qrCodeResp.getBUSS_DATA().getCONSNO());
            // These extra keys must match the names that TerminalPaymentSuccessActivity.getData
            // reads.
            intent.setClass(TerminalPaymentActivity.this, TerminalPaymentSuccessActivity.class);
            startActivity(intent);
            // Finishing here means that pressing back on the result screen does not return to this
            // order.
            finish();
        }
    }

}
