/*
 * Order result holding ORDER_ID and a PAYMENT_PARAM string, both kept as received, with nothing
 * here parsing the payment parameter.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectriCardOrderBean extends BaseEntity {
    private String ORDER_ID;
    private String PAYMENT_PARAM;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getPAYMENT_PARAM() {
        return PAYMENT_PARAM;
    }

    public void setPAYMENT_PARAM(String PAYMENT_PARAM) {
        this.PAYMENT_PARAM = PAYMENT_PARAM;
    }
}
