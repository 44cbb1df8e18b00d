/*
 * Deprecated data holder for a payment result message, with string fields for amounts, order
 * number, session, status, title time and a type. QueryResultMsgResponse in this package does not
 * use this class; it takes the payment package's QueryResultMsgBean, which has the same simple
 * name.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

@Deprecated
public class QueryResultMsgBean extends BaseEntity {
    String DEDUCTION_AMOUNT;//可抵扣金额
    /**
     * Every amount is kept as a String, so this class does no numeric parsing, rounding or
     * validation.
     */
    String MINUS_AMOUNT;
    String ORDNO;
    String REALPAY_AMOUNT;
    String SESSIONID;


    /**
     * The type field is declared below these accessors, and Java field order does not affect their
     * behaviour.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String type;
    String STATUS;
    /**
     * Stored as raw text with no date parsing.
     */
    String TITLE_TIME;
    String TOTAL_AMOUNT;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTITLE_TIME() {
        return TITLE_TIME;
    }

    public void setTITLE_TIME(String TITLE_TIME) {
        this.TITLE_TIME = TITLE_TIME;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }

    public String getREALPAY_AMOUNT() {
        return REALPAY_AMOUNT;
    }

    public void setREALPAY_AMOUNT(String REALPAY_AMOUNT) {
        this.REALPAY_AMOUNT = REALPAY_AMOUNT;
    }

    public String getDEDUCTION_AMOUNT() {
        return DEDUCTION_AMOUNT;
    }

    public void setDEDUCTION_AMOUNT(String DEDUCTION_AMOUNT) {
        this.DEDUCTION_AMOUNT = DEDUCTION_AMOUNT;
    }

    public String getMINUS_AMOUNT() {
        return MINUS_AMOUNT;
    }

    public void setMINUS_AMOUNT(String MINUS_AMOUNT) {
        this.MINUS_AMOUNT = MINUS_AMOUNT;
    }

}
