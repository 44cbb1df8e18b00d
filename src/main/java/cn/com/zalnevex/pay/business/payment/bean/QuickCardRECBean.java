/*
 * Describes one entry of QuickCardBean's REC list, with sixteen string fields and one boolean
 * selection flag. The string fields are plain storage, stored and returned unchanged. isSelected
 * is the only field that is not a String.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QuickCardRECBean extends BaseEntity {
    /**
     * RECNUM also appears on QuickCardBean. The two are independent values, and setting one does
     * not touch the other.
     */
    private String RECNUM;
    private String BNKNO;
    private String CRDNOLAST;
    private String CRDTYP;
    private String BIND_CRD_ID;
    private String CRD_NUM;
    /**
     * ISQUICK, ISWITHDRAWDEPOSIT, ISCASH, ISNEWOPEN and ISPERFECT are strings, not booleans. Any
     * test against them must compare text and handle null.
     */
    private String ISQUICK;
    private String BNKPHONE;
    private String OPNBNKCNM;
    private String BNKNM;
    private String ISWITHDRAWDEPOSIT;
    private String ISCASH;
    private String CASHSINGSHOWFLAG;
    private String ISNEWOPEN;
    private String BNKCRDNAME;
    /**
     * isSelected is a primitive boolean, so it starts false and can never be null. Its accessors,
     * setSelected and isSelected, follow the JavaBean boolean pattern, so the property name is
     * selected.
     */
    private boolean isSelected;
    private String ISPERFECT;

    public String getCASHSINGSHOWFLAG() {
        return CASHSINGSHOWFLAG;
    }

    public void setCASHSINGSHOWFLAG(String value) {
        this.CASHSINGSHOWFLAG = value;
    }

    public String getISPERFECT() {
        return ISPERFECT;
    }

    public void setISPERFECT(String value) {
        this.ISPERFECT = value;
    }

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String value) {
        this.BNKNO = value;
    }

    public String getBIND_CRD_ID() {
        return BIND_CRD_ID;
    }

    public void setBIND_CRD_ID(String value) {
        this.BIND_CRD_ID = value;
    }

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String value) {
        this.RECNUM = value;
    }

    public String getCRD_NUM() {
        return CRD_NUM;
    }

    public void setCRD_NUM(String value) {
        this.CRD_NUM = value;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String value) {
        this.BNKNM = value;
    }

    public String getCRDNOLAST() {
        return CRDNOLAST;
    }

    public void setCRDNOLAST(String value) {
        this.CRDNOLAST = value;
    }

    public String getOPNBNKCNM() {
        return OPNBNKCNM;
    }

    public void setOPNBNKCNM(String value) {
        this.OPNBNKCNM = value;
    }

    public String getISQUICK() {
        return ISQUICK;
    }

    public void setISQUICK(String value) {
        this.ISQUICK = value;
    }

    public String getCRDTYP() {
        return CRDTYP;
    }

    public void setCRDTYP(String value) {
        this.CRDTYP = value;
    }

    public String getISWITHDRAWDEPOSIT() {
        return ISWITHDRAWDEPOSIT;
    }

    public void setISWITHDRAWDEPOSIT(String value) {
        this.ISWITHDRAWDEPOSIT = value;
    }

    public String getISCASH() {
        return ISCASH;
    }

    public void setISCASH(String value) {
        this.ISCASH = value;
    }

    public String getISNEWOPEN() {
        return ISNEWOPEN;
    }

    public void setISNEWOPEN(String value) {
        this.ISNEWOPEN = value;
    }

    public String getBNKCRDNAME() {
        return BNKCRDNAME;
    }

    public void setBNKCRDNAME(String value) {
        this.BNKCRDNAME = value;
    }

    /**
     * Overwrites only this entry's flag. Clearing the selection on other entries, if needed, is up
     * to the caller.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getBNKPHONE() {
        return BNKPHONE;
    }

    public void setBNKPHONE(String value) {
        this.BNKPHONE = value;
    }
}
