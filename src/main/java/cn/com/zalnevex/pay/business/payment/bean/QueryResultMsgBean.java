/*
 * Holds nine string fields, among them SESSIONID, ORDNO, STATUS and several amounts. Each sits
 * behind a getter and setter that store and return the value unchanged.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryResultMsgBean extends BaseEntity {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly and bypass the setters. Any change to a setter's behaviour would not cover
     * those direct accesses.
     */
    String SESSIONID;
    String ORDNO;
    String STATUS;//订单支付状态
    String TITLE_TIME;// 标题时间
    String TOTAL_AMOUNT;// 总金额
    String REALPAY_AMOUNT;//实付
    String DEDUCTION_AMOUNT;//抵扣
    String MINUS_AMOUNT;//立减
    /**
     * type is the only lowercase field, so its accessors are getType and setType, unlike the
     * upper-case naming of the rest.
     */
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String value) {
        this.SESSIONID = value;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String value) {
        this.ORDNO = value;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    public String getTITLE_TIME() {
        return TITLE_TIME;
    }

    public void setTITLE_TIME(String value) {
        this.TITLE_TIME = value;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String value) {
        this.TOTAL_AMOUNT = value;
    }

    public String getREALPAY_AMOUNT() {
        return REALPAY_AMOUNT;
    }

    public void setREALPAY_AMOUNT(String value) {
        this.REALPAY_AMOUNT = value;
    }

    public String getDEDUCTION_AMOUNT() {
        return DEDUCTION_AMOUNT;
    }

    public void setDEDUCTION_AMOUNT(String value) {
        this.DEDUCTION_AMOUNT = value;
    }

    public String getMINUS_AMOUNT() {
        return MINUS_AMOUNT;
    }

    public void setMINUS_AMOUNT(String value) {
        this.MINUS_AMOUNT = value;
    }
}
