/*
 * Shows the failure screen for an electricity payment. The completion date from paras is formatted
 * into the layout and the title is set. The back arrow, the confirm button and the hardware back
 * key all close the screen with result code 1001, which the payment dialog forwards to its own
 * caller.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ResultFailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_failure);
        // Both setup steps look views up by id, so setContentView must run first or findViewById
        // would return null.
        initData();
        initview();
    }


    private void initview() {
        img_back = (LinearLayout)findViewById(R.id.img_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        Button btn_result_sure = (Button) findViewById(R.id.btn_payforele_result_confirm);
        btn_result_sure.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_title.setText("电力交费");

    }

    private void initData() {
        if (paras != null) {

            // 格式化日期
            String date = paras.getString("COMP_DATE");
            TextView txDate = (TextView) findViewById(R.id.tv_payforele_result_date);
            // A date of eight or more characters is split as four, two and two characters, so
            // "abcdefgh" becomes "abcd年ef月gh日" and anything past the eighth character is dropped;
            // shorter strings are shown as they are.
            if (date.length() < 8) {
                txDate.setText(date);
            } else {
                String result = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8)
                        + "日";
                txDate.setText(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                payBack();
                break;
            case R.id.btn_payforele_result_confirm:
                payBack();
                break;
        }
        // Click tracking runs after the switch, so it is recorded even though payBack has already
        // asked the screen to finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void payBack() {
        setResult(1001);
        finish();
    }

    /**
     * The back key sets result 1001 before the default handling runs, so the caller sees 1001
     * rather than the default canceled result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}
