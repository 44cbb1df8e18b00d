/*
 * Stores ORDER_ID, AMOUNT, PAY_PARAM, MESSAGE and TRADE_STATUS as strings with plain accessors. It
 * extends no base class, unlike the BaseEntity-derived beans beside it.
 */
package cn.com.zalnevex.pay.business.payment.bean;

public class SdrPayBean {
    private String ORDER_ID;
    /**
     * AMOUNT is text, so callers parse it themselves and must decide how to handle null or
     * non-numeric values.
     */
    private String AMOUNT;
    private String PAY_PARAM;
    private String MESSAGE;
    private String TRADE_STATUS;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String value) {
        this.ORDER_ID = value;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String value) {
        this.AMOUNT = value;
    }

    public String getPAY_PARAM() {
        return PAY_PARAM;
    }

    public void setPAY_PARAM(String value) {
        this.PAY_PARAM = value;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String value) {
        this.MESSAGE = value;
    }

    public String getTRADE_STATUS() {
        return TRADE_STATUS;
    }

    public void setTRADE_STATUS(String value) {
        this.TRADE_STATUS = value;
    }
}
