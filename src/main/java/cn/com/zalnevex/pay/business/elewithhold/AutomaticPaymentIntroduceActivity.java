/*
 * Static introduction screen; it only sets a header title and lets a back row close it.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutomaticPaymentIntroduceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_automatic_payment_introduce);
        findView();
        setListener();

    }

    private void findView() {
        img_back = findViewById(R.id.ll_back);
        TextView tv_title = findViewById(R.id.tv_title);//标题
        tv_title.setText("自动代扣介绍");
    }

    private void setListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
