/*
 * Payload of QueryMinusAmountResponse, holding one text field with a plain getter and setter.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryMinusAmountModel extends BaseEntity {
    /**
     * Stored as a String, so it must be parsed before any arithmetic, and it is null until set.
     */
    private String MINUS_TOTAL_AMOUNT;

    public String getMINUS_TOTAL_AMOUNT() {
        return MINUS_TOTAL_AMOUNT;
    }

    public void setMINUS_TOTAL_AMOUNT(String MINUS_TOTAL_AMOUNT) {
        this.MINUS_TOTAL_AMOUNT = MINUS_TOTAL_AMOUNT;
    }
}
