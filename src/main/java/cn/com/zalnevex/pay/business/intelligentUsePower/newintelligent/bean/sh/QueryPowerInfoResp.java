/*
 * Holds fourteen string fields and two lists, REC_CONTACTS of Contact and REC_TACTIC of Ctic, each
 * reached through one getter and one setter. Several field names match keys that QueryPowerInfoReq
 * and SignApplyReq send, such as AREA_CODE, POWER_USER_ID, BASE_TACTIC_NO and OVERDRAFT. Because
 * these fields are also String, values read here can be passed back into those request
 * constructors unchanged. Each getter returns the stored reference itself and each setter replaces
 * it, with no copying, checks or defaults. An unset field therefore reads back as null.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryPowerInfoResp extends BaseEntity{
    private String APPLY_TIME;
    private String ACCEPT_TIME;
    private String AREA_CODE;
    private String AUDIT_TIME;
    private String BASE_TACTIC_NO;
    private String CALC_TACTIC_NO;
    private String FAIL_REASON;
    private String OVERDRAFT;
    private String POWER_USER_ADDRESS;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    /**
     * Kept as a list of Contact, while SignApplyReq takes REC_CONTACTS as one String, so this list
     * has to be turned into a string before it can be sent there.
     */
    private List<Contact> REC_CONTACTS;
    /**
     * Each Ctic entry carries _REC variants of BASE_TACTIC_NO, WARNING_BALANCE, CALC_TACTIC_NO and
     * OVERDRAFT, the same four values this class also holds as single strings.
     */
    private List<Ctic> REC_TACTIC;
    /**
     * Stored as a plain string; nothing here checks that it holds a well-formed address before a
     * caller opens it.
     */
    private String AUTH_URL;

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getBASE_TACTIC_NO() {
        return BASE_TACTIC_NO;
    }

    public void setBASE_TACTIC_NO(String BASE_TACTIC_NO) {
        this.BASE_TACTIC_NO = BASE_TACTIC_NO;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }

    public String getOVERDRAFT() {
        return OVERDRAFT;
    }

    public void setOVERDRAFT(String OVERDRAFT) {
        this.OVERDRAFT = OVERDRAFT;
    }

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
        this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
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

    /**
     * Returns the list itself, not a copy, so changes the caller makes to it are seen by this
     * object. It is null until set.
     */
    public List<Contact> getREC_CONTACTS() {
        return REC_CONTACTS;
    }

    public void setREC_CONTACTS(List<Contact> REC_CONTACTS) {
        this.REC_CONTACTS = REC_CONTACTS;
    }

    public List<Ctic> getREC_TACTIC() {
        return REC_TACTIC;
    }

    public void setREC_TACTIC(List<Ctic> REC_TACTIC) {
        this.REC_TACTIC = REC_TACTIC;
    }

    public String getSIGN_APPLY_FLAG() {
        return SIGN_APPLY_FLAG;
    }

    public void setSIGN_APPLY_FLAG(String SIGN_APPLY_FLAG) {
        this.SIGN_APPLY_FLAG = SIGN_APPLY_FLAG;
    }

    public String getWARNING_BALANCE() {
        return WARNING_BALANCE;
    }

    public void setWARNING_BALANCE(String WARNING_BALANCE) {
        this.WARNING_BALANCE = WARNING_BALANCE;
    }

    /**
     * SIGN_APPLY_FLAG and WARNING_BALANCE are declared here, below the accessors that use them.
     * Java allows fields anywhere in the class body, so this order has no effect on behaviour.
     */
    private String SIGN_APPLY_FLAG;
    private String WARNING_BALANCE;

    public String getACCEPT_TIME() {
        return ACCEPT_TIME;
    }

    public void setACCEPT_TIME(String ACCEPT_TIME) {
        this.ACCEPT_TIME = ACCEPT_TIME;
    }

    public String getAUDIT_TIME() {
        return AUDIT_TIME;
    }

    public void setAUDIT_TIME(String AUDIT_TIME) {
        this.AUDIT_TIME = AUDIT_TIME;
    }

    public String getCALC_TACTIC_NO() {
        return CALC_TACTIC_NO;
    }

    public void setCALC_TACTIC_NO(String CALC_TACTIC_NO) {
        this.CALC_TACTIC_NO = CALC_TACTIC_NO;
    }

    public String getAUTH_URL() {
        return AUTH_URL;
    }

    public void setAUTH_URL(String AUTH_URL) {
        this.AUTH_URL = AUTH_URL;
    }

}
