/*
 * Holds a smaller set of user-info fields than HomeUserInfoData, all as text, with a plain getter
 * and setter for each. The fields are package-private, so classes in this package can read or
 * write them without the accessors. Half of the twelve fields are declared after the accessors, at
 * the end of the class. Java allows this, and for fields without initializers the order of
 * declaration changes nothing.
 */
package cn.com.zalnevex.pay.fragment.bean;

public class QueryUserInfoBeanRespond {

    /**
     * No field has an initializer, so every value is null until it is set.
     */
    String NDG_DBDS_USER;
    String OAUTH_BIND_TYPE;
    String SERTM;
    String RELFLG;
    String MBLNO;
    String PROMOTE_NUMS;

    public String getNDG_DBDS_USER() {
        return NDG_DBDS_USER;
    }

    public void setNDG_DBDS_USER(String NDG_DBDS_USER) {
        this.NDG_DBDS_USER = NDG_DBDS_USER;
    }

    /**
     * Reads a field declared at the end of the class. Java resolves field names across the whole
     * class body, so this is valid.
     */
    public String getNDG_DBDS_PRVINCE() {
        return NDG_DBDS_PRVINCE;
    }

    public void setNDG_DBDS_PRVINCE(String NDG_DBDS_PRVINCE) {
        this.NDG_DBDS_PRVINCE = NDG_DBDS_PRVINCE;
    }

    public String getOAUTH_BIND_TYPE() {
        return OAUTH_BIND_TYPE;
    }

    public void setOAUTH_BIND_TYPE(String OAUTH_BIND_TYPE) {
        this.OAUTH_BIND_TYPE = OAUTH_BIND_TYPE;
    }

    public String getSERTM() {
        return SERTM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getPROMOTE_NUMS() {
        return PROMOTE_NUMS;
    }

    public void setPROMOTE_NUMS(String PROMOTE_NUMS) {
        this.PROMOTE_NUMS = PROMOTE_NUMS;
    }

    /**
     * Display text kept beside the raw RELFLG code. The two are set separately and are not kept in
     * step.
     */
    public String getRELFLG_VIEW() {
        return RELFLG_VIEW;
    }

    public void setRELFLG_VIEW(String RELFLG_VIEW) {
        this.RELFLG_VIEW = RELFLG_VIEW;
    }

    public String getALSNM() {
        return ALSNM;
    }

    public void setALSNM(String ALSNM) {
        this.ALSNM = ALSNM;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    /**
     * Second group of fields. They behave exactly like the ones at the top.
     */
    String USRCNM;

    String NDG_DBDS_PRVINCE;
    String RELFLG_VIEW;
    String ALSNM;
    String CARD_NUM;
    String DRW_BAL;
}
