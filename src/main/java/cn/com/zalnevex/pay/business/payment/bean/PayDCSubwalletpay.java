/*
 * Holds one sub-wallet payment outcome as four strings: order id, amount, message and trade
 * status. It has no annotations, so any name-based JSON mapping binds to the field names exactly
 * as written. Nothing is defaulted or validated.
 */
package cn.com.zalnevex.pay.business.payment.bean;

public class PayDCSubwalletpay {

    private String ORDER_ID;
    private String AMOUNT;
    private String MESSAGE;
    private String TRADE_STATUS;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getTRADE_STATUS() {
        return TRADE_STATUS;
    }

    public void setTRADE_STATUS(String TRADE_STATUS) {
        this.TRADE_STATUS = TRADE_STATUS;
    }
}
