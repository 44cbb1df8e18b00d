/*
 * Shows a failed payment from the PayResult passed in the intent: its error message appears as a
 * toast and its pay time as a date, and the back and confirm buttons both close the screen.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FEResultFailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_date;
    private Button btn_confirm;
    private PayResult payResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_farmerele_fail);
        // getIntents runs before setView because setView reads payResult.
        getIntents();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            payResult = (PayResult) intent.getSerializableExtra("PayResult");
        }
    }

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_date = findViewById(R.id.tv_date);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        showSystemShortToast(payResult.getERRORMESSAGE());
        String payTime = payResult.getPAYTIME();
        if (!TextUtils.isEmpty(payTime)) {
            // Times shorter than 8 characters are shown unchanged; longer ones have their first
            // eight characters split into year, month and day, so a yyyyMMddHHmmss value shows as
            // yyyy年MM月dd日 and anything after the eighth character is dropped.
            if(payTime.length() < 8){
                tv_date.setText(payTime);
            }else{
                tv_date.setText(payTime.substring(0, 4) + "年" + payTime.substring(4, 6) + "月" + payTime.substring(6, 8) + "日");
            }
        }else {
            tv_date.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and confirm share one case, so both simply close the screen.
            case R.id.img_back:
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
