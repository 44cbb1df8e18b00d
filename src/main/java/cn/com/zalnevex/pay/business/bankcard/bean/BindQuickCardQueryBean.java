/*
 * Holds BNKNO, BNKNM, BNKCRDNO, CRDTYP and BNKPHONE as private strings with getters and setters.
 * It serves as the payload type of BindQuickCardQueryResponse. BNKNO and BNKNM share their names
 * with the fields the bank-card adapters use for the logo key and the bank name.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BindQuickCardQueryBean extends BaseEntity {
    private String BNKNO;
    private String BNKNM;
    private String BNKCRDNO;
    private String CRDTYP;
    private String BNKPHONE;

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

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getCRDTYP() {
        return CRDTYP;
    }

    public void setCRDTYP(String CRDTYP) {
        this.CRDTYP = CRDTYP;
    }

    public String getBNKPHONE() {
        return BNKPHONE;
    }

    public void setBNKPHONE(String BNKPHONE) {
        this.BNKPHONE = BNKPHONE;
    }
}
