/*
 * Shows the failed result of opening auto-pay on the shared result layout, with a failure image
 * and a fixed headline. The detail line comes from
 * OpenAdavanceAutomaticpaymentSuccessActivity.describe applied to the same intent. When the
 * "MSG_TIP" extra is non-empty it is put above that detail. The back icon and the confirm button
 * both just close the screen.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Auto-pay (withhold) signing failed (status "3"): the household and the reason, if given.
 */
public class OpenAutomaticpaymentFailedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_result_common_page);
        ((TextView) findViewById(R.id.tv_title)).setText("自动交费");
        ((ImageView) findViewById(R.id.iv_result)).setImageResource(R.drawable.img_failure);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_result)).setText("自动交费开通失败");
        String detail = OpenAdavanceAutomaticpaymentSuccessActivity.describe(intent);
        String msg = intent.getStringExtra("MSG_TIP");
        ((TextView) findViewById(R.id.tv_result_detail)).setText(TextUtils.isEmpty(msg) ? detail : msg + "\n" + detail);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back || v.getId() == R.id.btn_confirm) {
            finish();
        }
        // Runs for every click, after finish() where that applies.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
