/*
 * Holds the payload of QuickPayResponse as eleven String fields with plain getters and setters.
 * Nothing is parsed, checked or defaulted, so each field is null until set and keeps whatever text
 * it was given. Its fields match AccountPayBean's one for one, but neither class extends the
 * other, so code handling both results must convert between them or treat them separately.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 快捷支付结果
 */
public class QuickPayBean extends BaseEntity {

    /**
     * All fields are Strings, so any number or date read from them must be converted by the
     * caller, which must also handle bad text.
     */
    private String ACCESSMERCHANTNO;
    private String PAYTXNNO;
    private String DLBORDERNO;
    private String PAYTIME;
    private String ORDERSTATUS;
    private String ERRORMESSAGE;
    private String CURRENCY;
    private String PAYAMOUNT;
    private String MERCHANTCODE;
    private String EXTENDPARAM;
    private String SIGNDATA;

    public String getCURRENCY() {
        return CURRENCY;
    }

    /**
     * Setters take any value, null included, without validation.
     */
    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public String getACCESSMERCHANTNO() {
        return ACCESSMERCHANTNO;
    }

    public void setACCESSMERCHANTNO(String ACCESSMERCHANTNO) {
        this.ACCESSMERCHANTNO = ACCESSMERCHANTNO;
    }

    public String getPAYTXNNO() {
        return PAYTXNNO;
    }

    public void setPAYTXNNO(String PAYTXNNO) {
        this.PAYTXNNO = PAYTXNNO;
    }

    public String getDLBORDERNO() {
        return DLBORDERNO;
    }

    public void setDLBORDERNO(String DLBORDERNO) {
        this.DLBORDERNO = DLBORDERNO;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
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

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    public void setPAYAMOUNT(String PAYAMOUNT) {
        this.PAYAMOUNT = PAYAMOUNT;
    }

    public String getMERCHANTCODE() {
        return MERCHANTCODE;
    }

    public void setMERCHANTCODE(String MERCHANTCODE) {
        this.MERCHANTCODE = MERCHANTCODE;
    }

    public String getEXTENDPARAM() {
        return EXTENDPARAM;
    }

    public void setEXTENDPARAM(String EXTENDPARAM) {
        this.EXTENDPARAM = EXTENDPARAM;
    }

    public String getSIGNDATA() {
        return SIGNDATA;
    }

    public void setSIGNDATA(String SIGNDATA) {
        this.SIGNDATA = SIGNDATA;
    }

}
