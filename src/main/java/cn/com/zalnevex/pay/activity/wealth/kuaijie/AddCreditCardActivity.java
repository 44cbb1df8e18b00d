package cn.com.zalnevex.pay.activity.wealth.kuaijie;

import cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddCreditCardActivity;

/**
 * Adds a quick-pay 信用卡: holder, ID, phone and SMS code for the card chosen before (BNKNO, BNKNM,
 * CADTYP, BNKCRDNO extras). The card binding (bankCradSign) is the one of
 * EleWithHoldAddCreditCardActivity, which leaves PROVINCE_CODE out when no withhold household is given.
 */
public class AddCreditCardActivity extends EleWithHoldAddCreditCardActivity {
}
