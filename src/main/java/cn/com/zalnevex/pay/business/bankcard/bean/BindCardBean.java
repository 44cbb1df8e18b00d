/*
 * Holds one bound card, with public fields and matching getters and setters, and is the element
 * type of BindCardListBean.REC. BindCardListAdapter reads five fields: BNKNO for the logo, BNKNM
 * for the name, CRDNOLAST for the last four characters, ISWITHDRAWDEPOSIT for the card-type label
 * and QUICKSIGNSHOWFLAG for the 去开通 label. BNKPHONE, BIND_CRD_ID, OPNBNKCNM and CRDTYP are not
 * read there.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BindCardBean extends BaseEntity {
    public String BNKPHONE;
    public String BNKNO;
    public String BIND_CRD_ID;
    public String BNKNM;
    /**
     * The adapter displays its last four characters, so a non-empty value is expected to hold at
     * least four.
     */
    public String CRDNOLAST;
    public String OPNBNKCNM;
    public String CRDTYP;
    //是否是信用卡标识，Y为信用卡，其他为储蓄卡
    public String ISWITHDRAWDEPOSIT;
    /**
     * 是否显示 “去开通” 按钮
     */
    public String QUICKSIGNSHOWFLAG;

    public String getBNKPHONE() {
        return BNKPHONE;
    }

    public void setBNKPHONE(String BNKPHONE) {
        this.BNKPHONE = BNKPHONE;
    }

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

    public String getQUICKSIGNSHOWFLAG() {
        return QUICKSIGNSHOWFLAG;
    }

    public void setQUICKSIGNSHOWFLAG(String QUICKSIGNSHOWFLAG) {
        this.QUICKSIGNSHOWFLAG = QUICKSIGNSHOWFLAG;
    }
}
