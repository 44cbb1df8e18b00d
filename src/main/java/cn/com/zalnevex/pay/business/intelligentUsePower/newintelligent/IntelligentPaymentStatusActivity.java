/*
 * Shows a smart-power application that is not yet active, taken from the "data" extra. onCreate
 * picks the headline and icon from SIGN_APPLY_FLAG, then builds a single multi-line detail text
 * through line, with join merging each contact's name and phone. Without the extra, the page shows
 * only its title and the back and confirm buttons, and both buttons close it.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * State of a smart-power (cost control) application that is not yet in force: under review
 * (SIGN_APPLY_FLAG "04"/"05"), refused ("06"/"07", with the reason) or done ("02"), with the
 * household, contacts and warning rule applied for.
 */
public class IntelligentPaymentStatusActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_result_common_page);
        ((TextView) findViewById(R.id.tv_title)).setText("智能交费");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        UnauditdetailsResp data = (UnauditdetailsResp) intent.getSerializableExtra("data");
        if (data == null) {
            return;
        }
        // "02" gives the success text. "06" or "07" give the failure text, the failure icon and a
        // reason row. Any other flag, null included, reads as in process with the success icon, so
        // "05" shows "申请处理中".
        String applyFlag = data.getSIGN_APPLY_FLAG();
        String state;
        boolean failed = false;
        if ("02".equals(applyFlag)) {
            state = "申请已处理成功";
        } else if ("06".equals(applyFlag) || "07".equals(applyFlag)) {
            state = "申请未处理成功";
            failed = true;
        } else {
            state = "申请处理中";
        }
        ((TextView) findViewById(R.id.tv_result)).setText(state);
        ((ImageView) findViewById(R.id.iv_result)).setImageResource(failed ? R.drawable.img_failure : R.drawable.ic_result_success);

        StringBuilder sb = new StringBuilder();
        // The reason row comes first, so a refused application shows its cause above the household
        // rows.
        if (failed) {
            line(sb, "原因：", data.getFAIL_REASON());
        }
        line(sb, "用电户号：", data.getPOWER_USER_ID());
        line(sb, "户名：", data.getPOWER_USER_NAME());
        line(sb, "地址：", data.getPOWER_USER_ADDRESS());
        // When both name and phone are empty, join returns the empty or null phone and line drops
        // the row.
        line(sb, "联系人：", join(data.getPOWER_CONTACTS1(), data.getMOBILE_PHONE1()));
        line(sb, "联系人：", join(data.getPOWER_CONTACTS2(), data.getMOBILE_PHONE2()));
        if (!TextUtils.isEmpty(data.getWARNING_BALANCE())) {
            line(sb, "预警余额：", MoneyUtil.getBalanceDisplay(data.getWARNING_BALANCE(), 2) + " 元");
        }
        // Every row ends in a newline, and the trim on the joined text removes the last one.
        line(sb, "申请时间：", data.getAPPLY_TIME());
        ((TextView) findViewById(R.id.tv_result_detail)).setText(sb.toString().trim());
    }

    /**
     * Joins name and phone with one space. If either side is empty, it returns the other side
     * alone.
     */
    private static String join(String name, String phone) {
        if (TextUtils.isEmpty(name)) {
            return phone;
        }
        return TextUtils.isEmpty(phone) ? name : name + " " + phone;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing value also drops its label.
     */
    private static void line(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(value).append('\n');
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back || v.getId() == R.id.btn_confirm) {
            finish();
        }
        // Every click is reported to the Sensors analytics helper, including a click that has just
        // closed the page.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
