/*
 * Holds one record's time, amount, bank, status and confirmation values as private Strings, each
 * exposed through a plain getter and setter with no conversion or checks. It extends BaseEntity,
 * so it can be passed wherever that base type is expected. The accessors come before most of the
 * field declarations; Java resolves instance fields regardless of declaration order, so this
 * layout has no effect on behaviour.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class LazyCatBean extends BaseEntity {
    private String TXNTIME;
    private String AMOUNT;

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBUSSTYPE() {
        return BUSSTYPE;
    }

    public void setBUSSTYPE(String BUSSTYPE) {
        this.BUSSTYPE = BUSSTYPE;
    }

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getCONFIRMTIME() {
        return CONFIRMTIME;
    }

    public void setCONFIRMTIME(String CONFIRMTIME) {
        this.CONFIRMTIME = CONFIRMTIME;
    }

    /**
     * CONFIRMAMOUNT and CONFIRMSHARE are stored separately from AMOUNT, and no code in this class
     * derives one from another, so a caller that needs them consistent must set each one.
     */
    public String getCONFIRMAMOUNT() {
        return CONFIRMAMOUNT;
    }

    public void setCONFIRMAMOUNT(String CONFIRMAMOUNT) {
        this.CONFIRMAMOUNT = CONFIRMAMOUNT;
    }

    public String getCONFIRMSHARE() {
        return CONFIRMSHARE;
    }

    public void setCONFIRMSHARE(String CONFIRMSHARE) {
        this.CONFIRMSHARE = CONFIRMSHARE;
    }

    private String BANKCODE;
    private String BANKNAME;
    private String STATUS;
    private String REMARK;
    private String BUSSTYPE;
    private String BNKCRDNO;
    private String CONFIRMTIME;
    private String CONFIRMAMOUNT;
    private String CONFIRMSHARE;
}
