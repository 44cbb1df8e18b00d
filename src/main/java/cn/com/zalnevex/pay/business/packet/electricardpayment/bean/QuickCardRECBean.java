/*
 * Plain holder for one entry of QuickCardBean's REC list: thirteen String fields, each with a
 * getter that returns the stored value and a setter that replaces it. Nothing is parsed, checked
 * or defaulted, so every field is null until set. Fields such as ISQUICK, ISCASH and ISNEWOPEN
 * stay raw text, so code that tests them must compare strings and must guard against null before
 * calling methods on a value.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Extends the networkcore BaseEntity, like QuickCardBean, and not the jicaizhangdan one that the
 * pay result beans use.
 */
public class QuickCardRECBean extends BaseEntity {

    private String BNKNO;
    private String BIND_CRD_ID;
    private String RECNUM;
    private String CRD_NUM;
    private String BNKNM;
    /**
     * Stored whole, as given; any trimming to a short tail is left to the code that displays it.
     */
    private String CRDNOLAST;
    private String OPNBNKCNM;
    private String ISQUICK;
    private String CRDTYP;
    private String ISWITHDRAWDEPOSIT;
    private String ISCASH;
    private String ISNEWOPEN;
    private String BNKCRDNAME;

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBIND_CRD_ID() {
        return BIND_CRD_ID;
    }

    public void setBIND_CRD_ID(String BIND_CRD_ID) {
        this.BIND_CRD_ID = BIND_CRD_ID;
    }

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String RECNUM) {
        this.RECNUM = RECNUM;
    }

    public String getCRD_NUM() {
        return CRD_NUM;
    }

    public void setCRD_NUM(String CRD_NUM) {
        this.CRD_NUM = CRD_NUM;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }

    public String getCRDNOLAST() {
        return CRDNOLAST;
    }

    public void setCRDNOLAST(String CRDNOLAST) {
        this.CRDNOLAST = CRDNOLAST;
    }

    public String getOPNBNKCNM() {
        return OPNBNKCNM;
    }

    public void setOPNBNKCNM(String OPNBNKCNM) {
        this.OPNBNKCNM = OPNBNKCNM;
    }

    public String getISQUICK() {
        return ISQUICK;
    }

    public void setISQUICK(String ISQUICK) {
        this.ISQUICK = ISQUICK;
    }

    public String getCRDTYP() {
        return CRDTYP;
    }

    public void setCRDTYP(String CRDTYP) {
        this.CRDTYP = CRDTYP;
    }

    public String getISWITHDRAWDEPOSIT() {
        return ISWITHDRAWDEPOSIT;
    }

    public void setISWITHDRAWDEPOSIT(String ISWITHDRAWDEPOSIT) {
        this.ISWITHDRAWDEPOSIT = ISWITHDRAWDEPOSIT;
    }

    public String getISCASH() {
        return ISCASH;
    }

    public void setISCASH(String ISCASH) {
        this.ISCASH = ISCASH;
    }

    public String getISNEWOPEN() {
        return ISNEWOPEN;
    }

    public void setISNEWOPEN(String ISNEWOPEN) {
        this.ISNEWOPEN = ISNEWOPEN;
    }

    public String getBNKCRDNAME() {
        return BNKCRDNAME;
    }

    public void setBNKCRDNAME(String BNKCRDNAME) {
        this.BNKCRDNAME = BNKCRDNAME;
    }


}
