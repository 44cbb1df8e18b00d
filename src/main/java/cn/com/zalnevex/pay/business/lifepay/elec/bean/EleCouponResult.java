/*
 * Holds an electronic coupon returned by the server: its exchange code and activity id, stored as
 * public strings with matching getters and setters.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleCouponResult extends BaseEntity {

    public String EXCHANGE_CODE;//电子劵串码
    public String ACT_ID;//活动号码

    public String getEXCHANGE_CODE() {
        return EXCHANGE_CODE;
    }

    public void setEXCHANGE_CODE(String EXCHANGE_CODE) {
        this.EXCHANGE_CODE = EXCHANGE_CODE;
    }

    public String getACT_ID() {
        return ACT_ID;
    }

    public void setACT_ID(String ACT_ID) {
        this.ACT_ID = ACT_ID;
    }
}
