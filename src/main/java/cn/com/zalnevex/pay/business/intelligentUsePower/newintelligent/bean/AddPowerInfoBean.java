/*
 * Holds the payload that AddPowerInfoResponse carries: account details, contact names and phones,
 * warning and withhold settings, uploaded files and certificate records. Each value is a plain
 * String or list with a getter and setter. Nothing is computed, checked or defaulted, so a field
 * stays null until something sets it. The list getters return the stored list itself, so a caller
 * that edits the list changes this bean. Some fields are declared below the accessors that use
 * them, which Java allows, so declaration order has no effect.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the BaseEntity from the jicaizhangdan entity package, not the networkcore BaseEntity
 * that AddPowerInfoIDCardsBean and AddPowerInfoListBean extend, so it inherits whatever that class
 * adds.
 */
public class AddPowerInfoBean extends BaseEntity{
    /**
     * Kept as text with no date parsing here, so any caller that needs a time must parse this
     * string itself.
     */
    private String APPLY_TIME;
    /**
     * The _SET fields are separate from WARNING_MODE and WITHHOLD_AMT further down; each has its
     * own accessors, and setting one never updates the other.
     */
    private String WARNING_MODE_SET;
    private String WITHHOLD_AMT_SET;
    private String WITHHOLD_OPEN_SET;
    private String FILE_TYPE;
    /**
     * REC and REC_DAY share the element type AddPowerInfoListBean, but they are independent lists
     * with nothing here linking them.
     */
    private List<AddPowerInfoListBean> REC;
    private String BASE_TACTIC_NO;
    /**
     * Each FilesBean holds one FILE_CONTENT string, while CostcontrolinfoReq sends contents as
     * FILE_CONTENT1 and FILE_CONTENT2, so moving files from this list into that request takes an
     * explicit mapping.
     */
    private List<FilesBean> FILES;
    private String HANDLE_TYPE;
    private List<AddPowerInfoListBean> REC_DAY;
    /**
     * Top-level warn type; each AddPowerInfoListBean in REC or REC_DAY also carries its own
     * WARN_TYPE, and the two are not kept in step.
     */
    private String WARN_TYPE;
    /**
     * 划扣失败是否展示失败明细
     */
    private String SHOW_FAIL_DETAIL;

    public List<AddPowerInfoListBean> getREC_DAY() {
        return REC_DAY;
    }

    public void setREC_DAY(List<AddPowerInfoListBean> REC_DAY) {
        this.REC_DAY = REC_DAY;
    }

    public String getWARN_TYPE() {
        return WARN_TYPE;
    }

    public void setWARN_TYPE(String WARN_TYPE) {
        this.WARN_TYPE = WARN_TYPE;
    }

    public String getSHOW_FAIL_DETAIL() {
        return SHOW_FAIL_DETAIL;
    }

    public void setSHOW_FAIL_DETAIL(String SHOW_FAIL_DETAIL) {
        this.SHOW_FAIL_DETAIL = SHOW_FAIL_DETAIL;
    }

    public List<FilesBean> getFILES() {
        return FILES;
    }

    public void setFILES(List<FilesBean> FILES) {
        this.FILES = FILES;
    }

    public String getBASE_TACTIC_NO() {
        return BASE_TACTIC_NO;
    }

    public void setBASE_TACTIC_NO(String BASE_TACTIC_NO) {
        this.BASE_TACTIC_NO = BASE_TACTIC_NO;
    }

    public String getHANDLE_TYPE() {
        return HANDLE_TYPE;
    }

    public void setHANDLE_TYPE(String HANDLE_TYPE) {
        this.HANDLE_TYPE = HANDLE_TYPE;
    }

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getWARNING_MODE_SET() {
        return WARNING_MODE_SET;
    }

    public void setWARNING_MODE_SET(String WARNING_MODE_SET) {
        this.WARNING_MODE_SET = WARNING_MODE_SET;
    }

    public String getWITHHOLD_AMT_SET() {
        return WITHHOLD_AMT_SET;
    }

    public void setWITHHOLD_AMT_SET(String WITHHOLD_AMT_SET) {
        this.WITHHOLD_AMT_SET = WITHHOLD_AMT_SET;
    }

    public String getWITHHOLD_OPEN_SET() {
        return WITHHOLD_OPEN_SET;
    }

    public void setWITHHOLD_OPEN_SET(String WITHHOLD_OPEN_SET) {
        this.WITHHOLD_OPEN_SET = WITHHOLD_OPEN_SET;
    }

    public String getFILE_TYPE() {
        return FILE_TYPE;
    }

    public void setFILE_TYPE(String FILE_TYPE) {
        this.FILE_TYPE = FILE_TYPE;
    }

    public List<AddPowerInfoListBean> getREC() {
        return REC;
    }

    public void setREC(List<AddPowerInfoListBean> REC) {
        this.REC = REC;
    }

    /**
     * AREA_CODE has the same key name that AddPowerInfoRequest and CostcontrolinfoReq put into
     * their data, so this value can be passed straight into either request.
     */
    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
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

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
        this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
    }

    public String getSIGN_FLAG() {
        return SIGN_FLAG;
    }

    public void setSIGN_FLAG(String SIGN_FLAG) {
        this.SIGN_FLAG = SIGN_FLAG;
    }

    public String getPOWER_CONTACTS1() {
        return POWER_CONTACTS1;
    }

    public void setPOWER_CONTACTS1(String POWER_CONTACTS1) {
        this.POWER_CONTACTS1 = POWER_CONTACTS1;
    }

    public String getMOBILE_PHONE1() {
        return MOBILE_PHONE1;
    }

    public void setMOBILE_PHONE1(String MOBILE_PHONE1) {
        this.MOBILE_PHONE1 = MOBILE_PHONE1;
    }

    public String getPOWER_CONTACTS2() {
        return POWER_CONTACTS2;
    }

    public void setPOWER_CONTACTS2(String POWER_CONTACTS2) {
        this.POWER_CONTACTS2 = POWER_CONTACTS2;
    }

    public String getMOBILE_PHONE2() {
        return MOBILE_PHONE2;
    }

    public void setMOBILE_PHONE2(String MOBILE_PHONE2) {
        this.MOBILE_PHONE2 = MOBILE_PHONE2;
    }

    public String getWARNING_BALANCE() {
        return WARNING_BALANCE;
    }

    public void setWARNING_BALANCE(String WARNING_BALANCE) {
        this.WARNING_BALANCE = WARNING_BALANCE;
    }

    public String getWARNING_MODE() {
        return WARNING_MODE;
    }

    public void setWARNING_MODE(String WARNING_MODE) {
        this.WARNING_MODE = WARNING_MODE;
    }

    public String getWITHHOLD_FLAG() {
        return WITHHOLD_FLAG;
    }

    public void setWITHHOLD_FLAG(String WITHHOLD_FLAG) {
        this.WITHHOLD_FLAG = WITHHOLD_FLAG;
    }

    public String getWITHHOLD_AMT() {
        return WITHHOLD_AMT;
    }

    public void setWITHHOLD_AMT(String WITHHOLD_AMT) {
        this.WITHHOLD_AMT = WITHHOLD_AMT;
    }

    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList. Each element
     * is an AddPowerInfoIDCardsBean whose SIGN_UP_CERTINFO_ID feeds DeleteidentificateinfoReq and
     * CostcontrolinfoReq.
     */
    public ArrayList<AddPowerInfoIDCardsBean> getCERTINFOS() {
        return CERTINFOS;
    }

    public void setCERTINFOS(ArrayList<AddPowerInfoIDCardsBean> CERTINFOS) {
        this.CERTINFOS = CERTINFOS;
    }

    public String getIS_UPLOAD() {
        return IS_UPLOAD;
    }

    public void setIS_UPLOAD(String IS_UPLOAD) {
        this.IS_UPLOAD = IS_UPLOAD;
    }

    public String getPAGE_SHOW_VERSION() {
        return PAGE_SHOW_VERSION;
    }

    public void setPAGE_SHOW_VERSION(String PAGE_SHOW_VERSION) {
        this.PAGE_SHOW_VERSION = PAGE_SHOW_VERSION;
    }

    /**
     * Holds plain strings, not PdValues objects, even though PdValues wraps a single PD_VALUE
     * string.
     */
    public List<String> getPD_VALUES() {
        return PD_VALUES;
    }

    public void setPD_VALUES(List<String> PD_VALUES) {
        this.PD_VALUES = PD_VALUES;
    }

    public String getPOWER_CONTACTS() {
        return POWER_CONTACTS;
    }

    public void setPOWER_CONTACTS(String POWER_CONTACTS) {
        this.POWER_CONTACTS = POWER_CONTACTS;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getATTACHMENT_SET() {
        return ATTACHMENT_SET;
    }

    public void setATTACHMENT_SET(String ATTACHMENT_SET) {
        this.ATTACHMENT_SET = ATTACHMENT_SET;
    }

    private String AREA_CODE;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private String SIGN_FLAG;
    /**
     * The two numbered contact and phone pairs are separate from the unnumbered POWER_CONTACTS and
     * MOBILE_PHONE below. CostcontrolinfoReq sends only the numbered pairs.
     */
    private String POWER_CONTACTS1;
    private String MOBILE_PHONE1;
    private String POWER_CONTACTS2;
    private String MOBILE_PHONE2;
    /**
     * Amounts such as WARNING_BALANCE and WITHHOLD_AMT are Strings. Any comparison or arithmetic
     * must parse them first, and a null or blank value has to be handled by the caller.
     */
    private String WARNING_BALANCE;
    private String WARNING_MODE;
    private String WITHHOLD_FLAG;
    private String WITHHOLD_AMT;
    private ArrayList<AddPowerInfoIDCardsBean> CERTINFOS;
    private String IS_UPLOAD; // 是否有附件申请
    private String PAGE_SHOW_VERSION;
    private List<String> PD_VALUES;
    private String POWER_CONTACTS;
    private String MOBILE_PHONE;
    /**
     * Kept apart from POWER_USER_ID; nothing in this class derives one from the other.
     */
    private String POWER_USER_ID_ENCRYPT;  // 加密后的用户号

    private String ATTACHMENT_SET; // 是否配置了附件类型
    public String getPOWER_USER_ID_ENCRYPT() {
        return POWER_USER_ID_ENCRYPT;
    }

    public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
        this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
    }
}
