/*
 * Holds the string fields of an order payment result; each getter and setter stores and returns
 * its value unchanged. BusniessPaySetPwdActivity reads ORDERSTATUS and ERRORMESSAGE from this
 * object and passes the whole object back to its caller as the OrderPayBean extra.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OrderPayBean extends BaseEntity {


    private String PAYORDERID;
    private String ORDERNO;
    private String CUSTOME_NAME;
    private String QUERY_TYPE;
    private String QUERY_VALUE;
    private String PAYTIME;
    private String COMP_DATE;
    /**
     * AMOUNT and PAY_AMOUNT are separate strings; nothing here parses them or keeps them
     * consistent with each other.
     */
    private String AMOUNT;
    /**
     * Compared only as text in BusniessPaySetPwdActivity.paySuccess. "02" and "04" close that
     * screen with the data; any other value, null included, makes the screen show ERRORMESSAGE
     * instead.
     */
    private String ORDERSTATUS;
    /**
     * The text the payment screen shows in a toast when ORDERSTATUS is not accepted.
     */
    private String ERRORMESSAGE;

    private String PAY_AMOUNT;

    public String getPAYORDERID() {
        return PAYORDERID;
    }

    public void setPAYORDERID(String PAYORDERID) {
        this.PAYORDERID = PAYORDERID;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getQUERY_TYPE() {
        return QUERY_TYPE;
    }

    public void setQUERY_TYPE(String QUERY_TYPE) {
        this.QUERY_TYPE = QUERY_TYPE;
    }

    public String getQUERY_VALUE() {
        return QUERY_VALUE;
    }

    public void setQUERY_VALUE(String QUERY_VALUE) {
        this.QUERY_VALUE = QUERY_VALUE;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }

    public String getCOMP_DATE() {
        return COMP_DATE;
    }

    public void setCOMP_DATE(String COMP_DATE) {
        this.COMP_DATE = COMP_DATE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    public String getERRORMESSAGE() {
        return ERRORMESSAGE;
    }

    public void setERRORMESSAGE(String ERRORMESSAGE) {
        this.ERRORMESSAGE = ERRORMESSAGE;
    }

    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }
}
