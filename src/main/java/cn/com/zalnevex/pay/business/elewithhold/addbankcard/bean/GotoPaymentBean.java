package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Carries the card details the upgrade screen shows and sends back on sign-up; it arrives as a
 * serializable intent extra.
 */
public class GotoPaymentBean extends BaseEntity {
    /**
     * @Description:卡种类
     */
    private String CARD_TYPE;


    /**
     * @Description:银行名称
     */
    private String BANK_NAME;

    /**
     * @Description:银行代码
     */
    private String BANK_CODE;

    /**
     * @Description:姓名
     */
    private String NAME;

    /**
     * @Descriptin:银行卡号
     */
    private String BANK_CARD_NO;

    /**
     * @Description:身份证号
     */
    private String ID_NO;
    /**
     * @Description:手机号

     */
    private String BNKPHONE;
    /**
     * @Description:签约标识码
     */
    private String SIGN_ID;

    /**
     * @return CARD_TYPE
     */
    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    /**
     * @param cARD_TYPE 要设置的 CARD_TYPE
     */
    public void setCARD_TYPE(String cARD_TYPE) {
        CARD_TYPE = cARD_TYPE;
    }

    /**
     * @return BANK_NAME
     */
    public String getBANK_NAME() {
        return BANK_NAME;
    }

    /**
     * @param bANK_NAME 要设置的 BANK_NAME
     */
    public void setBANK_NAME(String bANK_NAME) {
        BANK_NAME = bANK_NAME;
    }

    /**
     * @return BANK_CODE
     */
    public String getBANK_CODE() {
        return BANK_CODE;
    }

    /**
     * @param bANK_CODE 要设置的 BANK_CODE
     */
    public void setBANK_CODE(String bANK_CODE) {
        BANK_CODE = bANK_CODE;
    }

    /**
     * @return NAME
     */
    public String getNAME() {
        return NAME;
    }

    /**
     * @param nAME 要设置的 NAME
     */
    public void setNAME(String nAME) {
        NAME = nAME;
    }

    /**
     * @return BANK_CARD_NO
     */
    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    /**
     * @param bANK_CARD_NO 要设置的 BANK_CARD_NO
     */
    public void setBANK_CARD_NO(String bANK_CARD_NO) {
        BANK_CARD_NO = bANK_CARD_NO;
    }

    /**
     * @return ID_NO
     */
    public String getID_NO() {
        return ID_NO;
    }

    /**
     * @param iD_NO 要设置的 ID_NO
     */
    public void setID_NO(String iD_NO) {
        ID_NO = iD_NO;
    }

    /**
     * @return BNKPHONE
     */
    public String getBNKPHONE() {
        return BNKPHONE;
    }

    /**
     * @param bNKPHONE 要设置的 BNKPHONE
     */
    public void setBNKPHONE(String bNKPHONE) {
        BNKPHONE = bNKPHONE;
    }

    /**
     * @return SIGN_ID
     */
    public String getSIGN_ID() {
        return SIGN_ID;
    }

    /**
     * @param sIGN_ID 要设置的 SIGN_ID
     */
    public void setSIGN_ID(String sIGN_ID) {
        SIGN_ID = sIGN_ID;
    }
}
