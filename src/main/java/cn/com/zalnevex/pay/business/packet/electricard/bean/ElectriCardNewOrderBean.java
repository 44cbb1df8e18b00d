/*
 * Order-creation result holding order number, session ID, merchant number, pay amount and payment
 * transaction number. All are Strings exposed through plain getters and setters. PAYAMOUNT is
 * text, so callers parse it before doing any arithmetic, and no unit or format is fixed here.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ElectriCardNewOrderBean extends BaseEntity {
    private String ORDNO;
    private String SESSIONID;
    private String ACCESSMERCHANTNO;
    private String PAYAMOUNT;
    private String PAY_TXN_NO;

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getACCESSMERCHANTNO() {
        return ACCESSMERCHANTNO;
    }

    public void setACCESSMERCHANTNO(String ACCESSMERCHANTNO) {
        this.ACCESSMERCHANTNO = ACCESSMERCHANTNO;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }

    public String getPAY_TXN_NO() {
        return PAY_TXN_NO;
    }

    public void setPAY_TXN_NO(String PAY_TXN_NO) {
        this.PAY_TXN_NO = PAY_TXN_NO;
    }
}
