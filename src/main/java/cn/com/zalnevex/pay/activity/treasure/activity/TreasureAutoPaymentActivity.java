package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;

import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;

/**
 * Auto-payment setting of a household that pays from the treasure (fund) account. Callers say
 * whether the household has signed (IS_OPEN "2") or not ("1") and hand on its entrance
 * (queryEntranceBean, as queryEntrance2 answers it); the page then runs the withhold manage or
 * open flow of AdvancePaymentWithholdNewActivity for it.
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
        }
        super.getIntents();
    }
}
