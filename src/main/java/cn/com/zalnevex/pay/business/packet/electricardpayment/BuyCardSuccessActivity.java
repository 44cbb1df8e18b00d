/*
 * Shows the success screen after buying an electricity recharge card and sends the user on to
 * PacketActivity. The check-card button, the back area and the back action all call goToActivity,
 * which starts PacketActivity and then finishes this screen.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BuyCardSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_electri_card_success);
        findView();
    }

    private void findView() {
        Button bt_go_check_card = (Button) findViewById(R.id.btn_go_check_card);
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("购买电费充值卡");
        ((LinearLayout) findViewById(R.id.ly_back)).setOnClickListener(this);
        bt_go_check_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_go_check_card:
            // Both views share one outcome, so the back area behaves exactly like the check-card
            // button.
            case R.id.ly_back:
                goToActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressedSupport() {
        goToActivity();
    }

    private void payBack() {
        setResult(1111);
        finish();
    }

    public void goToActivity(){
        Intent intent=new Intent(BuyCardSuccessActivity.this,PacketActivity.class);
        intent.putExtra("type","1");
        intent.putExtra("source","BuyCardSuccessActivity");
        startActivity(intent);
        // Finishing after starting PacketActivity removes this screen, so backing out of
        // PacketActivity does not return here.
        finish();
    }
}
