/*
 * Holds the payload of the entrance query as text fields and lists, each with a getter and setter
 * that store or return the value unchanged. QueryEntranceResponse declares it as its payload type.
 * QueryEntranceRequest sends POWER_USER_ID, PROVINCE_CODE and, optionally, SIGN_CONTINUE, which
 * are the same names used by fields here. Nothing is validated or converted, so every field stays
 * null until something sets it, and amounts and dates stay strings for callers to parse.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * Extends the BaseEntity from the jicaizhangdan entity package, not the networkcore BaseEntity
 * that WarningValueBean and several other beans here extend.
 */
public class QueryEntranceBean extends BaseEntity {

    private String SHORT_PROVINCE_CODE;
    /**
     * PROVINCE_CODE and SHORT_PROVINCE_CODE are separate fields with no link between them, so
     * setting one leaves the other as it was.
     */
    private String PROVINCE_CODE;
    private String STATUS;
    private String PURCHASE_TYPE;
    private String MSG_TIP;
    private String MERCHANT_NAME;
    /**
     * POWER_USER_ID and POWER_USER_ID_EN are also independent, and neither setter touches the
     * other.
     */
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDR;
    private String BANK_ACC_NAME;
    private String BANK_CODE;
    private String SIGN_ID;
    private String MSG_FIGIN_ON;
    /**
     * MONEY_MIN and PYA_MOENY are kept as String, so any comparison or sum needs an explicit
     * parse, and the caller must handle a null or non-numeric value.
     */
    private String MONEY_MIN;
    private String PYA_MOENY;
    private String OPEN_DATE;
    /**
     * MONEY_MIN_STATUS and MONEY_MIN_MSG are stored apart from MONEY_MIN, and no code here keeps
     * the three consistent.
     */
    private String MONEY_MIN_STATUS;
    private String MONEY_MIN_MSG;
    private String SHOW_MODLE_FK;
    private String STATUS__FK;
    /**
     * Each element is a WarningValueBean whose MONEYMIN and TRACTICCODE strings correspond to the
     * two keys in the example on the right.
     */
    private List<WarningValueBean> TRACTIC_LIST; //{"MONEYMIN":"50","TRACTICCODE":"1"}
    private List<String> MONEY_LIST;
    /**
     * Has the same name as the optional parameter that QueryEntranceRequest adds only through its
     * setter.
     */
    private String SIGN_CONTINUE;
    private List<String> ACTIVITY_LIST;
    private String SUPPORT_NEW_DK;
    private String POWER_USER_ID_EN;
    private String SIGNMSG;

    public String getSHORT_PROVINCE_CODE() {
        return SHORT_PROVINCE_CODE;
    }

    public void setSHORT_PROVINCE_CODE(String SHORT_PROVINCE_CODE) {
        this.SHORT_PROVINCE_CODE = SHORT_PROVINCE_CODE;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getPURCHASE_TYPE() {
        return PURCHASE_TYPE;
    }

    public void setPURCHASE_TYPE(String PURCHASE_TYPE) {
        this.PURCHASE_TYPE = PURCHASE_TYPE;
    }

    public String getMSG_TIP() {
        return MSG_TIP;
    }

    public void setMSG_TIP(String MSG_TIP) {
        this.MSG_TIP = MSG_TIP;
    }

    public String getMERCHANT_NAME() {
        return MERCHANT_NAME;
    }

    public void setMERCHANT_NAME(String MERCHANT_NAME) {
        this.MERCHANT_NAME = MERCHANT_NAME;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDR() {
        return POWER_USER_ADDR;
    }

    public void setPOWER_USER_ADDR(String POWER_USER_ADDR) {
        this.POWER_USER_ADDR = POWER_USER_ADDR;
    }

    public String getBANK_ACC_NAME() {
        return BANK_ACC_NAME;
    }

    public void setBANK_ACC_NAME(String BANK_ACC_NAME) {
        this.BANK_ACC_NAME = BANK_ACC_NAME;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getSIGN_ID() {
        return SIGN_ID;
    }

    public void setSIGN_ID(String SIGN_ID) {
        this.SIGN_ID = SIGN_ID;
    }

    public String getMSG_FIGIN_ON() {
        return MSG_FIGIN_ON;
    }

    public void setMSG_FIGIN_ON(String MSG_FIGIN_ON) {
        this.MSG_FIGIN_ON = MSG_FIGIN_ON;
    }

    public String getMONEY_MIN() {
        return MONEY_MIN;
    }

    public void setMONEY_MIN(String MONEY_MIN) {
        this.MONEY_MIN = MONEY_MIN;
    }

    public String getPYA_MOENY() {
        return PYA_MOENY;
    }

    public void setPYA_MOENY(String PYA_MOENY) {
        this.PYA_MOENY = PYA_MOENY;
    }

    public String getOPEN_DATE() {
        return OPEN_DATE;
    }

    public void setOPEN_DATE(String OPEN_DATE) {
        this.OPEN_DATE = OPEN_DATE;
    }

    public String getMONEY_MIN_STATUS() {
        return MONEY_MIN_STATUS;
    }

    public void setMONEY_MIN_STATUS(String MONEY_MIN_STATUS) {
        this.MONEY_MIN_STATUS = MONEY_MIN_STATUS;
    }

    public String getMONEY_MIN_MSG() {
        return MONEY_MIN_MSG;
    }

    public void setMONEY_MIN_MSG(String MONEY_MIN_MSG) {
        this.MONEY_MIN_MSG = MONEY_MIN_MSG;
    }

    public String getSHOW_MODLE_FK() {
        return SHOW_MODLE_FK;
    }

    public void setSHOW_MODLE_FK(String SHOW_MODLE_FK) {
        this.SHOW_MODLE_FK = SHOW_MODLE_FK;
    }

    public String getSTATUS__FK() {
        return STATUS__FK;
    }

    public void setSTATUS__FK(String STATUS__FK) {
        this.STATUS__FK = STATUS__FK;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by this bean and by anyone else holding it; the result is null if the list was never set.
     */
    public List<WarningValueBean> getTRACTIC_LIST() {
        return TRACTIC_LIST;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setTRACTIC_LIST(List<WarningValueBean> TRACTIC_LIST) {
        this.TRACTIC_LIST = TRACTIC_LIST;
    }

    /**
     * Shares the stored list the same way as getTRACTIC_LIST does, and ACTIVITY_LIST behaves
     * alike.
     */
    public List<String> getMONEY_LIST() {
        return MONEY_LIST;
    }

    public void setMONEY_LIST(List<String> MONEY_LIST) {
        this.MONEY_LIST = MONEY_LIST;
    }

    public String getSIGN_CONTINUE() {
        return SIGN_CONTINUE;
    }

    public void setSIGN_CONTINUE(String SIGN_CONTINUE) {
        this.SIGN_CONTINUE = SIGN_CONTINUE;
    }

    public List<String> getACTIVITY_LIST() {
        return ACTIVITY_LIST;
    }

    public void setACTIVITY_LIST(List<String> ACTIVITY_LIST) {
        this.ACTIVITY_LIST = ACTIVITY_LIST;
    }

    public String getSUPPORT_NEW_DK() {
        return SUPPORT_NEW_DK;
    }

    public void setSUPPORT_NEW_DK(String SUPPORT_NEW_DK) {
        this.SUPPORT_NEW_DK = SUPPORT_NEW_DK;
    }

    public String getPOWER_USER_ID_EN() {
        return POWER_USER_ID_EN;
    }

    public void setPOWER_USER_ID_EN(String POWER_USER_ID_EN) {
        this.POWER_USER_ID_EN = POWER_USER_ID_EN;
    }

    public String getSIGNMSG() {
        return SIGNMSG;
    }

    public void setSIGNMSG(String SIGNMSG) {
        this.SIGNMSG = SIGNMSG;
    }
}
