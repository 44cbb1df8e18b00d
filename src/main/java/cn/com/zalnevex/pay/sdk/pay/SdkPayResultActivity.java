/*
 * Success page of an SDK payment, filled from intent extras. Leaving by the finish button or the
 * back key runs done, which reports success through EPayUtils, posts an SdkPayEventModel naming
 * PaySdkChooseActivity on the event bus, and finishes.
 */
package cn.com.zalnevex.pay.sdk.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.sdk.EPayUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * SDK 支付成功页：商户、订单号、实付金额、支付时间。完成时把成功结果广播给发起支付的应用，并关闭收银台。
 */
public class SdkPayResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sdk_pay_result);
        ActivityList.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("支付结果");
        // A missing extras bundle is replaced with an empty one, so each field shows empty text.
        // PAY_MONEY is read with get rather than getString because getString returns null for a
        // double; String.valueOf then handles both types. The time is read under the key PAT_TIME
        // exactly as written.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_merchant_name)).setText(extras.getString("merchant_name"));
        ((TextView) findViewById(R.id.tv_order_no)).setText(extras.getString("order_no"));
        // PAY_MONEY (fen) is a String without a deduction and a double with one; shown in yuan.
        Object payMoney = extras.get("PAY_MONEY");
        ((TextView) findViewById(R.id.tv_pay_money)).setText(payMoney == null ? ""
                : MoneyUtil.getBalanceDisplay(String.valueOf(payMoney), 2) + "元");
        ((TextView) findViewById(R.id.tv_pay_time)).setText(extras.getString("PAT_TIME"));
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            done();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        done();
    }

    private void done() {
        // The success message goes out before the bus event and before finish.
        EPayUtils.sendSuccessMsg(context, "支付成功");
        EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("PaySdkChooseActivity"));
        finish();
    }
}
