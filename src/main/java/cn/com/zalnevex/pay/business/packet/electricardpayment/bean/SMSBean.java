/*
 * Holds the single TXNID value of SMSResponse's payload.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SMSBean extends BaseEntity {
    /**
     * The field is package-private, so code in this package can read or write it without the
     * accessors.
     */
    String TXNID;

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }
}
