/*
 * Explains why a scanned terminal order cannot be paid. jump passes a status code and an order
 * number and then finishes the caller. onCreate reads them and finds the views, and setView picks
 * a message and an image for the status. Only statuses 01 and 04 make the bill detail row visible,
 * and tapping that row opens DetailsAllBillingActivity for the same order number.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TerminalPaymentFailedActivity extends BaseActivity implements View.OnClickListener {
    public static final String STATUS = "_status";
    private LinearLayout img_back;
    private TextView tv_tile;
    private ImageView img_failed;
    private TextView tv_tip;
    private String status;
    private String orderNo;
    private LinearLayout ll_detail;

    /**
     * context must be an Activity, because it is cast and finished after the new screen starts.
     */
    public static void jump(Context context, String status,String orderNo) {
        Intent intent = new Intent();
        intent.setClass(context, TerminalPaymentFailedActivity.class);
        intent.putExtra(STATUS, status);
        intent.putExtra("ORDERNO", orderNo);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_payment_failed);
        //接收传入数据
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra(STATUS);
            // The literal key ORDERNO must match the one jump writes; a missing extra leaves
            // orderNo null, and the detail row passes that null on.
            orderNo = intent.getStringExtra("ORDERNO");
        }
        initView();
        initListener();
        setView();

    }

    private void setView() {
        // Status codes: 01 and 04 already paid, with the detail row shown; 02 failed; 03 locked by
        // another payment channel; 05 closed; 06 expired; 07 already paid, with the detail row
        // hidden. Any other code keeps the layout's default text, image and row visibility.
        if ("01".equals(status) || "04".equals(status)) {
            tv_tip.setText("该笔订单已交费成功不能重复交费");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_mutil));
            ll_detail.setVisibility(View.VISIBLE);
        } else if ("02".equals(status)) {
            tv_tip.setText("订单已失败，无法进行支付");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_failed));
        } else if ("03".equals(status)) {
            tv_tip.setText("该笔订单已被锁定其他支付渠道\n暂无法在电e宝上支付");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_locked));
        } else if ("05".equals(status)) {
            tv_tip.setText("订单已关闭，无法进行支付");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_closed));
        } else if ("06".equals(status)) {
            tv_tip.setText("当前订单已过期不可支付");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_deadline));
        } else if ("07".equals(status)) {
            tv_tip.setText("该笔订单已交费成功不能重复交费");
            img_failed.setImageDrawable(getResources().getDrawable(R.drawable.ac_terminal_payment_result_mutil));
            ll_detail.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        img_back.setOnClickListener(this);
        // The detail listener is registered for every status; whether the row can be tapped
        // depends on the visibility set in setView.
        ll_detail.setOnClickListener(this);
    }

    private void initView() {
        tv_tile = (TextView) findViewById(R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.ll_back);
        img_failed = (ImageView) findViewById(R.id.img_failed);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tv_tile.setText("终端扫码交费");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_detail:
                Intent intent = new Intent(this, DetailsAllBillingActivity.class);
                Bundle bundle = new Bundle();
                // DetailsAllBillingActivity receives a Bundle under the key bundle, holding the
                // order number and the fixed transaction type 37.
                bundle.putString("ORDNO", orderNo);
                bundle.putString("TXNTYPE", "37");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
