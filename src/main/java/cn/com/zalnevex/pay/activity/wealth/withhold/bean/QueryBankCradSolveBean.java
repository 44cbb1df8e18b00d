/*
 * Describes one bound card as five private strings, BNKNO, BNKNM, BIND_CRD_ID, CRDTYP and SIGN_ID,
 * each read and written only through its getter and setter. It extends the jicaizhangdan
 * BaseEntity, not the networkcore one used by the response classes.
 */
package cn.com.zalnevex.pay.activity.wealth.withhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryBankCradSolveBean extends BaseEntity {

    private String BNKNO;
    private String BNKNM;
    private String BIND_CRD_ID;
    private String CRDTYP;
    /**
     * Uses the same key name that BankCradSolveRequest sends, so this string can be passed
     * straight to that request's constructor.
     */
    private String SIGN_ID;

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }

    public String getBIND_CRD_ID() {
        return BIND_CRD_ID;
    }

    public void setBIND_CRD_ID(String BIND_CRD_ID) {
        this.BIND_CRD_ID = BIND_CRD_ID;
    }

    public String getCRDTYP() {
        return CRDTYP;
    }

    public void setCRDTYP(String CRDTYP) {
        this.CRDTYP = CRDTYP;
    }

    public String getSIGN_ID() {
        return SIGN_ID;
    }

    public void setSIGN_ID(String SIGN_ID) {
        this.SIGN_ID = SIGN_ID;
    }
}
