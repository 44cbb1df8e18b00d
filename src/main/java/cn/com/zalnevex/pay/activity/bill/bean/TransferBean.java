/*
 * Holds one transfer record as private String fields, each with a plain getter and setter,
 * extending BaseEntity and adding no logic.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 划拨
 */
public class TransferBean extends BaseEntity {
    private String TXNTIME;
    private String ORDNO;
    private String TXNAMT;
    /**
     * ORDSTS and ORDSTSNM are independent, so updating one leaves the other unchanged.
     */
    private String ORDSTS;
    private String ORDSTSNM;
    private String TRCTYP;
    /**
     * ACCOUNTNO and ACCOUNTNM are returned exactly as set, with no masking or formatting.
     */
    private String ACCOUNTNO;
    /**
     * DIRECTION is stored as raw text; this class neither applies it to TXNAMT nor validates it,
     * so any sign or wording based on it is decided by the caller.
     */
    private String DIRECTION;
    private String ACCOUNTNM;

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public String getTXNAMT() {
        return TXNAMT;
    }

    public void setTXNAMT(String TXNAMT) {
        this.TXNAMT = TXNAMT;
    }

    public String getORDSTS() {
        return ORDSTS;
    }

    public void setORDSTS(String ORDSTS) {
        this.ORDSTS = ORDSTS;
    }

    public String getORDSTSNM() {
        return ORDSTSNM;
    }

    public void setORDSTSNM(String ORDSTSNM) {
        this.ORDSTSNM = ORDSTSNM;
    }

    public String getTRCTYP() {
        return TRCTYP;
    }

    public void setTRCTYP(String TRCTYP) {
        this.TRCTYP = TRCTYP;
    }

    public String getACCOUNTNO() {
        return ACCOUNTNO;
    }

    public void setACCOUNTNO(String ACCOUNTNO) {
        this.ACCOUNTNO = ACCOUNTNO;
    }

    public String getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(String DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public String getACCOUNTNM() {
        return ACCOUNTNM;
    }

    public void setACCOUNTNM(String ACCOUNTNM) {
        this.ACCOUNTNM = ACCOUNTNM;
    }
}
