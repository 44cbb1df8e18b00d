/*
 * Holds one bound bank card as a bean of String fields with plain getters and setters, and is the
 * element type of the card list that BankListResultModel returns from the card list request. Every
 * field is a String, the flags included, so callers compare flag values as text. No field has a
 * default, so any value the response leaves out stays null. Its base class comes from a different
 * package than the BaseEntity that BankListResultModel extends.
 */
package cn.com.zalnevex.pay.moudle.pay.bank;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BankInfoModel extends BaseEntity {

    public void setBNKPHONE(String BNKPHONE) {
        this.BNKPHONE = BNKPHONE;
    }

    /**
     * Has no comment of its own; it is read and written only through getOPNBNKCNM and setOPNBNKCNM
     * like the other fields.
     */
    private String OPNBNKCNM;

    private String BNKPHONE;//预留手机号;


    public String getBNKPHONE() {
        return BNKPHONE;
    }


    private String BNKNO;//银行代码

    private String BIND_CRD_ID;//卡主键Id

    private String BNKNM;//银行名称

    private String CRDNOLAST;//卡尾号

    private String CRDTYP;//卡类型

    /**
     * Kept as text like the other flags, so its values are whatever strings the response carries,
     * or null when absent.
     */
    private String GUIDE_FLAG;//是否是新手引导的卡

    //是否支持提现
    private String ISWITHDRAWDEPOSIT;

    //是否显示快捷签标记
    private String QUICKSIGNSHOWFLAG;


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

    public String getGUIDE_FLAG() {
        return GUIDE_FLAG;
    }

    public void setGUIDE_FLAG(String GUIDE_FLAG) {
        this.GUIDE_FLAG = GUIDE_FLAG;
    }
}
