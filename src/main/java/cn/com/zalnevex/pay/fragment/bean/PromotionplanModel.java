/*
 * Holds a promotion's detail page address and message as two text fields on top of BaseEntity.
 * Neither is checked or defaulted, so both start null.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class PromotionplanModel extends BaseEntity {


    /**
     * 详情h5
     */
    private String PLAN_URL;
    /**
     * 推广详情Msg
     */
    private String PROMOTION_PLAN;

    public void setPLAN_URL(String PLAN_URL) {
        this.PLAN_URL = PLAN_URL;
    }

    public String getPLAN_URL() {
        return this.PLAN_URL;
    }

    public void setPROMOTION_PLAN(String PROMOTION_PLAN) {
        this.PROMOTION_PLAN = PROMOTION_PLAN;
    }

    public String getPROMOTION_PLAN() {
        return this.PROMOTION_PLAN;
    }

}
