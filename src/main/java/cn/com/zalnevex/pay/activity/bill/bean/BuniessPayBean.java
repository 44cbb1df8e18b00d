/*
 * Plain holder for one merchant collection detail record, with thirteen String fields and a getter
 * and setter for each. Nothing converts or checks the values, so amounts, times and codes are
 * returned exactly as they were set. It is the payload type of BuniessPayRespones.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 商户收款明细查询Bean
 */
public class BuniessPayBean extends BaseEntity {
    private String BANKCODE;
    private String CARD_NUM;
    private String BANKNAME;
    private String PAYMENT_TYPE;
    private String MERCHANT_NAME;
    /**
     * Because this is a String in yuan, convert it with BigDecimal to avoid double rounding; for
     * example, new BigDecimal("12.50").movePointRight(2) gives 1250 when an integer amount in fen
     * is needed.
     */
    private String AMOUNT;//订单转出金额 （单位元）
    private String CREATE_TIME;
    private String STATUS;
    private String QUERY_TYPE;
    /**
     * PAY_ORDER_ID and SALE_PAY_ID are separate identifiers; neither getter falls back to the
     * other when one is null.
     */
    private String PAY_ORDER_ID;
    private String QUERY_VALUE;
    private String SALE_PAY_ID;
    /**
     * The codes are the Strings "1" to "9", so match them with equals or a switch on String, never
     * with ==. A value outside that range has no listed meaning and should reach a default branch.
     */
    private String PAYWAY; //1:充值返现，2:交易返现，3:提现金额，4:实体卡转账手续费，5:静态积分兑换，6:手动清零，通过客服转账至余额，7:动态积分支出，8：生活缴费服务返现，9：生活缴费微信支付宝服务返现

    public String getPAYWAY() {
        return PAYWAY;
    }

    public void setPAYWAY(String PAYWAY) {
        this.PAYWAY = PAYWAY;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }


    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }


    public String getMERCHANT_NAME() {
        return MERCHANT_NAME;
    }

    public void setMERCHANT_NAME(String MERCHANT_NAME) {
        this.MERCHANT_NAME = MERCHANT_NAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getQUERY_TYPE() {
        return QUERY_TYPE;
    }

    public void setQUERY_TYPE(String QUERY_TYPE) {
        this.QUERY_TYPE = QUERY_TYPE;
    }

    public String getPAY_ORDER_ID() {
        return PAY_ORDER_ID;
    }

    public void setPAY_ORDER_ID(String PAY_ORDER_ID) {
        this.PAY_ORDER_ID = PAY_ORDER_ID;
    }

    public String getQUERY_VALUE() {
        return QUERY_VALUE;
    }

    public void setQUERY_VALUE(String QUERY_VALUE) {
        this.QUERY_VALUE = QUERY_VALUE;
    }

    public String getSALE_PAY_ID() {
        return SALE_PAY_ID;
    }

    public void setSALE_PAY_ID(String SALE_PAY_ID) {
        this.SALE_PAY_ID = SALE_PAY_ID;
    }
}
