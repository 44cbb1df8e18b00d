/*
 * Result of the update-payment-method call. STATUS and ERROR_MSG are raw strings with plain
 * accessors, and neither field is ever filled from the other.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class UpdatePaymentMethodBean extends BaseEntity {

    private String STATUS;
    private String ERROR_MSG;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }
}
