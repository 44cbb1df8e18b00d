/*
 * Data holder that extends BaseEntity with eight string fields for an account freeze result. Each
 * getter and setter returns or stores the value exactly as given, with no validation or
 * conversion. Fields are compared or displayed only by the code that reads them.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class FrozeAccountBean extends BaseEntity {
    /**
     * 账户冻结参数
     */
    String SESSIONID;
    /**
     * These fields are package-private, so any class in this package can read or write them
     * directly without going through the accessors.
     */
    String ACC_NAME;
    String ACC_NO;
    /**
     * ACC_NAME, ACC_NO and ORDNO use the same names as the three keys FrozeAccountRequest puts in
     * its data map.
     */
    String ORDNO;
    String SALE_ORDER_ID;
    String STATUS;
    String PAY_FORM;
    String RESULT_MSG;


    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getACC_NAME() {
        return ACC_NAME;
    }

    public void setACC_NAME(String ACC_NAME) {
        this.ACC_NAME = ACC_NAME;
    }

    public String getACC_NO() {
        return ACC_NO;
    }

    public void setACC_NO(String ACC_NO) {
        this.ACC_NO = ACC_NO;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getSALE_ORDER_ID() {
        return SALE_ORDER_ID;
    }

    public void setSALE_ORDER_ID(String SALE_ORDER_ID) {
        this.SALE_ORDER_ID = SALE_ORDER_ID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getPAY_FORM() {
        return PAY_FORM;
    }

    public void setPAY_FORM(String PAY_FORM) {
        this.PAY_FORM = PAY_FORM;
    }

    public String getRESULT_MSG() {
        return RESULT_MSG;
    }

    public void setRESULT_MSG(String RESULT_MSG) {
        this.RESULT_MSG = RESULT_MSG;
    }
}
