/*
 * Holds a submit reply with nine string fields: the return code and message, the order serial
 * number, the application time, and the account number, name, ID number, mobile and electricity
 * address sent back. It matches ExeSubmitResp2 without the three CUSTOMER_ fields. The accessors
 * only store and return the reference and parse nothing, so TOAPPLY_TIME stays a string in
 * whatever format it was set with.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ExesubimtResp extends BaseEntity {
    private String RETURN_CODE;
    private String RETURN_MSG;
    private String SERIAL_NO;
    private String TOAPPLY_TIME;
    private String CONS_NO;
    private String CONS_NAME;
    private String CERT_NO;
    private String MOBILE;
    private String ELEC_ADDR;
    /**
     * Accessors are grouped by field in an order that differs from the field declarations, and
     * that order has no effect.
     */
    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String CERT_NO) {
        this.CERT_NO = CERT_NO;
    }

    public String getCONS_NAME() {
        return CONS_NAME;
    }

    public void setCONS_NAME(String CONS_NAME) {
        this.CONS_NAME = CONS_NAME;
    }

    public String getCONS_NO() {
        return CONS_NO;
    }

    public void setCONS_NO(String CONS_NO) {
        this.CONS_NO = CONS_NO;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getRETURN_MSG() {
        return RETURN_MSG;
    }

    public void setRETURN_MSG(String RETURN_MSG) {
        this.RETURN_MSG = RETURN_MSG;
    }

    public String getSERIAL_NO() {
        return SERIAL_NO;
    }

    public void setSERIAL_NO(String SERIAL_NO) {
        this.SERIAL_NO = SERIAL_NO;
    }

    public String getTOAPPLY_TIME() {
        return TOAPPLY_TIME;
    }

    public void setTOAPPLY_TIME(String TOAPPLY_TIME) {
        this.TOAPPLY_TIME = TOAPPLY_TIME;
    }

    public String getELEC_ADDR() {
        return ELEC_ADDR;
    }

    public void setELEC_ADDR(String ELEC_ADDR) {
        this.ELEC_ADDR = ELEC_ADDR;
    }
}
