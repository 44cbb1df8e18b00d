/*
 * Stores one recharge record's values as private String fields behind plain getters and setters,
 * extending BaseEntity and adding no logic.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RechargeBean extends BaseEntity {
    private String ORDNO;
    private String TXNAMT;
    /**
     * ORDSTS and ORDSTSNM are independent fields, and setting one does not update the other, so a
     * caller that changes the status must set both to keep them matching.
     */
    private String ORDSTS;
    private String ORDSTSNM;
    private String CRDNOFOUR;
    private String BNKNM;
    private String BANKCODE;
    private String TXNTIME;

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

    /**
     * TXNAMT is text, so sorting or summing amounts requires parsing it first.
     */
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

    public String getCRDNOFOUR() {
        return CRDNOFOUR;
    }

    public void setCRDNOFOUR(String CRDNOFOUR) {
        this.CRDNOFOUR = CRDNOFOUR;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }


}
