/*
 * Holds the payload of AccountPayResponse as eleven String fields, each with a getter that returns
 * the stored value and a setter that replaces it. Nothing is parsed, checked or defaulted here, so
 * every field is null until set and keeps whatever text it was given. Its fields match
 * QuickPayBean's one for one, but neither class extends the other, so one cannot be passed where
 * the other is expected.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class AccountPayBean extends BaseEntity {

    /**
     * Every field is a String, so callers that need a number or a date from one must convert it
     * and handle bad text themselves.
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

    public String getACCESSMERCHANTNO() {
        return ACCESSMERCHANTNO;
    }

    /**
     * Setters accept any value, null included, without validation.
     */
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

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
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
