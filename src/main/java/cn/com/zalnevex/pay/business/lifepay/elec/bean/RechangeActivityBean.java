/*
 * Holds activity data as three public strings, each also reachable through a getter and setter
 * that read or write the same field.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * @ClassName: RechangeActivityBean
 * @Description: 话费充值查询活动信息
 */
public class RechangeActivityBean extends BaseEntity{
    public String ACTIVITY_RULE;
    /**
     * MONEY_MIN and WALLET_VALUE are text, so callers parse them before comparing amounts and must
     * allow for null.
     */
    public String MONEY_MIN;
    public String WALLET_VALUE;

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
