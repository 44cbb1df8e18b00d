/*
 * Carries one activity record from the REC list of EleUserInfo: a rule code, a minimum amount and
 * a wallet amount, all strings with plain accessors.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleUserInfoRec extends BaseEntity {

    /**
     * ACTIVITY_RULE : 1
     * MONEY_MIN : 200
     * WALLET_VALUE : 20
     */

    public String ACTIVITY_RULE;//1.支付宝活动一级	2.支付宝红包二级   3.微信公众号红包一级  4.微信公众号红包二级
    /**
     * Kept as text, so the sample values 200 and 20 noted above must be parsed before any
     * arithmetic or comparison.
     */
    public String MONEY_MIN;//金额
    public String WALLET_VALUE;//红包金额

    public String getACTIVITY_RULE() {
        return ACTIVITY_RULE;
    }

    public void setACTIVITY_RULE(String ACTIVITY_RULE) {
        this.ACTIVITY_RULE = ACTIVITY_RULE;
    }

    public String getMONEY_MIN() {
        return MONEY_MIN;
    }

    public void setMONEY_MIN(String MONEY_MIN) {
        this.MONEY_MIN = MONEY_MIN;
    }

    public String getWALLET_VALUE() {
        return WALLET_VALUE;
    }

    public void setWALLET_VALUE(String WALLET_VALUE) {
        this.WALLET_VALUE = WALLET_VALUE;
    }
}
