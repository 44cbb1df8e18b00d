/*
 * Holds the sale-order result for a recharge as fifteen string fields, each with a plain getter
 * and setter. It is the payload type of PowerRechargeSaleOrderResponse. It extends the BaseEntity
 * from the activity.jicaizhangdan.entity package, not the networkcore BaseEntity that
 * PayForMeShareBean and PhoneMsgBean use. There are no SerializedName annotations, so any
 * name-based mapping depends on the field names exactly as they are written here.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Description:  电费充值订单 bean
 */

public class PowerRechargeSaleOrderBean extends BaseEntity {
    /**
     * Every value, amounts and times included, is kept as a String, and no parsing or arithmetic
     * happens here. Callers that add or compare these amounts have to convert them first and deal
     * with null or non-numeric text.
     */
    private String TXNTYPE;
    private String SALE_PAY_ID;
    private String ORDNO;
    private String SALE_ORDER_ID;
    /**
     * POWER_WALDUC_AMOUNT, ORDERAMOUNT and TOTAL_AMOUNT have the same names as keys that
     * PowerRechargeSaleOrderRequest sends. This bean only stores what comes back and never checks
     * it against the values that were sent.
     */
    private String POWER_WALDUC_AMOUNT;
    private String TOTAL_AMOUNT;
    private String CONS_SORT_CODE;
    private String POINTS_AMOUNT;
    private String PAYTIME;
    private String COUPON_AMOUNT;
    private String WALLET_ACCDUC_AMOUNT;
    private String ORDERAMOUNT;
    private String COMP_DATE;
    private String PAY_FOR_ME;

    public String getTXNTYPE() {
        return TXNTYPE;
    }

    public void setTXNTYPE(String TXNTYPE) {
        this.TXNTYPE = TXNTYPE;
    }

    public String getSALE_PAY_ID() {
        return SALE_PAY_ID;
    }

    public void setSALE_PAY_ID(String SALE_PAY_ID) {
        this.SALE_PAY_ID = SALE_PAY_ID;
    }

    public String getCONS_SORT_CODE() {
        return CONS_SORT_CODE;
    }

    public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
        this.CONS_SORT_CODE = CONS_SORT_CODE;
    }

    public String getSALE_ORDER_ID() {
        return SALE_ORDER_ID;
    }

    public void setSALE_ORDER_ID(String SALE_ORDER_ID) {
        this.SALE_ORDER_ID = SALE_ORDER_ID;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    /**
     * PAY_STATUS is declared here, among the accessors, rather than with the other fields, and it
     * is still one of the fifteen fields.
     */
    private String PAY_STATUS;

    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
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

    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    public String getWALLET_ACCDUC_AMOUNT() {
        return WALLET_ACCDUC_AMOUNT;
    }

    public void setWALLET_ACCDUC_AMOUNT(String WALLET_ACCDUC_AMOUNT) {
        this.WALLET_ACCDUC_AMOUNT = WALLET_ACCDUC_AMOUNT;
    }

    public String getPOWER_WALDUC_AMOUNT() {
        return POWER_WALDUC_AMOUNT;
    }

    public void setPOWER_WALDUC_AMOUNT(String POWER_WALDUC_AMOUNT) {
        this.POWER_WALDUC_AMOUNT = POWER_WALDUC_AMOUNT;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }

    public String getPOINTS_AMOUNT() {
        return POINTS_AMOUNT;
    }

    public void setPOINTS_AMOUNT(String POINTS_AMOUNT) {
        this.POINTS_AMOUNT = POINTS_AMOUNT;
    }

    public String getCOUPON_AMOUNT() {
        return COUPON_AMOUNT;
    }

    public void setCOUPON_AMOUNT(String COUPON_AMOUNT) {
        this.COUPON_AMOUNT = COUPON_AMOUNT;
    }

    public String getPAY_FOR_ME() {
        return PAY_FOR_ME;
    }

    public void setPAY_FOR_ME(String PAY_FOR_ME) {
        this.PAY_FOR_ME = PAY_FOR_ME;
    }
}
