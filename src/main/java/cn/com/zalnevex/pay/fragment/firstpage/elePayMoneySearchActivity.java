/*
 * Reads a household card from the intent extra as JSON with Gson and prints its fields as one
 * block of labelled lines in a single TextView. If the extra is missing or empty, it shows a
 * placeholder and stops. The back button only finishes the activity.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.google.gson.Gson;
import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;

/**
 * Elder-mode page opened from a household card: shows the card's account, amounts and latest
 * usage in large type. The card comes as JSON under the extra "elePayMoneySearchActivity".
 */
public class elePayMoneySearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ele_pay_money_search);
        findViewById(R.id.tv_ele_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String json = getIntent().getStringExtra("elePayMoneySearchActivity");
        // A string that is not valid JSON for this class makes Gson throw here, during onCreate.
        HomePowerUserDetailData data = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, HomePowerUserDetailData.class);
        TextView info = (TextView) findViewById(R.id.tv_ele_search_info);
        if (data == null) {
            info.setText("暂无户号信息");
            // Returning early leaves the placeholder as the only content.
            return;
        }
        // Each null field becomes empty text, so every label still appears and only its value is
        // blank.
        info.setText("户号：" + nonNull(data.getCUSTOME_ID())
                + "\n户名：" + nonNull(data.getCUSTOME_NAME())
                + "\n地址：" + nonNull(data.getUSE_ADDR())
                + "\n应交金额：" + nonNull(data.getPAYABLE_AMT())
                + "\n可用余额：" + nonNull(data.getAVAILABLE_BALANCE())
                + "\n欠费总额：" + nonNull(data.getTOTAL_ARREARAGE())
                + "\n最新用电日期：" + nonNull(data.getLAST_ELEC_TIME())
                + "\n最新用电量：" + nonNull(data.getLAST_ELEC_AMT()));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
