/*
 * Holds the MBL_NO and TXNID strings that come back in the ApiResponse of the sendPhoneCode call,
 * each with a plain getter and setter.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SendPhoneCodeBean extends BaseEntity {
    private String MBL_NO;
    private String TXNID;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }
}
