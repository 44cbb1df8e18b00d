/*
 * Holds the order and customer details returned for the bill make-up payment query, as eleven
 * string fields with plain accessors. It is the payload type of QueryBillMakeUpResponse. Nothing
 * is validated, so any value can be null.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Description:  缴费订单补记支付
 */

public class QueryBillMakeUpBean extends BaseEntity{
    /**
     * ORDNO has the same name as the only key that QueryBillMakeUpRequest sends, so the order
     * number read back can be matched to the one asked for.
     */
    private String ORDNO;
    /**
     * DEPT_NO, CERT_TYPE, CERT_NO and MOBILE have the same names as parameters of
     * PowerRechargeSaleOrderRequest.
     */
    private String DEPT_NO;
    private String CERT_TYPE;
    private String CERT_NO;
    private String CUSTOME_NAME;
    private String USE_ADDR;
    private String MOBILE;
    private String REG_NO;
    private String CUSTOME_ID;
    private String POWERCOMPANYNM;
    /**
     * AMOUNT is a string, so callers must parse it before doing any arithmetic.
     */
    private String AMOUNT;

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getCERT_TYPE() {
        return CERT_TYPE;
    }

    public void setCERT_TYPE(String CERT_TYPE) {
        this.CERT_TYPE = CERT_TYPE;
    }

    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String CERT_NO) {
        this.CERT_NO = CERT_NO;
    }

    public String getDEPT_NO() {
        return DEPT_NO;
    }

    public void setDEPT_NO(String DEPT_NO) {
        this.DEPT_NO = DEPT_NO;
    }

    public String getREG_NO() {
        return REG_NO;
    }

    public void setREG_NO(String REG_NO) {
        this.REG_NO = REG_NO;
    }

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
    
}
