/*
 * Holds one personal credit record as private String fields, each with a plain getter and setter
 * and no conversion, validation or default. It extends BaseEntity. A field that was never set
 * reads back as null, and amounts and times stay as text for the caller to parse.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 个人信用 数据类
 */
public class PersonalCreditBean extends BaseEntity {
    private String BANKCODE;
    private String BANKNAME;
    private String AMOUNT;
    private String STATUS;
    private String TXNTIME;
    private String BUSSTYPE;
    private String REMARK;
    /**
     * BNKCRDNO is returned exactly as stored; this class does no masking or formatting, so any
     * screen that reads it gets whatever text was set.
     */
    private String BNKCRDNO;
    private String ORDERID;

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

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getBUSSTYPE() {
        return BUSSTYPE;
    }

    public void setBUSSTYPE(String BUSSTYPE) {
        this.BUSSTYPE = BUSSTYPE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }


}
