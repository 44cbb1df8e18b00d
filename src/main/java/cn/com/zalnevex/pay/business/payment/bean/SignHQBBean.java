/*
 * Holds a single STATUS string behind a getter and setter, and extends the jicaizhangdan
 * BaseEntity.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SignHQBBean extends BaseEntity {

    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }
}
