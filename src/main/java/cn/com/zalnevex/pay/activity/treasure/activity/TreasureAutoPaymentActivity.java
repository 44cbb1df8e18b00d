package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;

import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;

/**
 * Auto-payment setting of a household that pays from the treasure (fund) account. Callers say
 * whether the household has signed (IS_OPEN "2") or not ("1") and which household it is
 * (PROVINCE_CODE, POWER_USER_ID, or the queryEntranceBean they already hold); the page then runs
 * the withhold manage or open flow of AdvancePaymentWithholdNewActivity for it.
 */
public class TreasureAutoPaymentActivity extends AdvancePaymentWithholdNewActivity {

    @Override
    public void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            String isOpen = intent.getStringExtra("IS_OPEN");
            if (intent.getStringExtra("type") == null) {
                intent.putExtra("type", "2".equals(isOpen) ? "withhold_manage" : "withhold_open");
            }
            if (intent.getSerializableExtra("queryEntranceBean") == null) {
                QueryEntranceBean bean = new QueryEntranceBean();
                bean.setPROVINCE_CODE(intent.getStringExtra("PROVINCE_CODE"));
                bean.setSHORT_PROVINCE_CODE(intent.getStringExtra("PROVINCE_CODE"));
                bean.setPOWER_USER_ID(intent.getStringExtra("POWER_USER_ID"));
                intent.putExtra("queryEntranceBean", bean);
            }
        }
        super.getIntents();
    }
}
