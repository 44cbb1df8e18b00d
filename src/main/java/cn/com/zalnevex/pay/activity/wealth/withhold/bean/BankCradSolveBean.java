/*
 * Holds one private STATUS string with a getter and setter, and serves as the payload type of
 * BankCradSolveResponse.
 */
package cn.com.zalnevex.pay.activity.wealth.withhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BankCradSolveBean extends BaseEntity {

    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
