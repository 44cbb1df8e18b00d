/*
 * Holds twelve string fields and two lists: REC_NODE of TimeStatus entries and POWER_CONTACTS_REC
 * of Contact entries. It keeps one contact directly as MOBILE_PHONE and POWER_CONTACTS, and also a
 * list of Contact objects that carry the same two fields. The two forms are stored independently,
 * and nothing here keeps them in step. Accessors store and return references unchanged, so unset
 * fields read as null and returned lists are the live objects, not copies.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;

public class UnauditdetailsSHResp extends BaseEntity {

    private String APPLY_TIME;
    private String FAIL_REASON;
    private String MOBILE_PHONE;
    private String POWER_CONTACTS;
    private String POWER_USER_ADDRESS;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    /**
     * Declared as ArrayList rather than List, so callers of the setter must pass an ArrayList.
     * QueryPowerInfoResp uses List for its own lists.
     */
    private ArrayList<TimeStatus> REC_NODE;
    private String SIGN_APPLY_FLAG;
    private String WARNING_BALANCE;
    /**
     * WITHHOLD_AMT stays a String, so any arithmetic on it needs parsing by the caller, who must
     * also handle a null or empty value.
     */
    private String WITHHOLD_AMT;
    /**
     * Kept as a separate string next to POWER_USER_ID. Nothing here derives one from the other, so
     * each must be set on its own.
     */
    private String POWER_USER_ID_ENCRYPT;

    public String getOVERDRAFT_REC() {
        return OVERDRAFT_REC;
    }

    public void setOVERDRAFT_REC(String OVERDRAFT_REC) {
        this.OVERDRAFT_REC = OVERDRAFT_REC;
    }

    /**
     * OVERDRAFT_REC and POWER_CONTACTS_REC are declared among the accessors instead of with the
     * other fields. Their position in the class body changes nothing at runtime.
     */
    private String OVERDRAFT_REC;

    /**
     * Returns the stored list itself, so edits by the caller change this object. It is null until
     * set.
     */
    public ArrayList<Contact> getPOWER_CONTACTS_REC() {
        return POWER_CONTACTS_REC;
    }

    public void setPOWER_CONTACTS_REC(ArrayList<Contact> POWER_CONTACTS_REC) {
        this.POWER_CONTACTS_REC = POWER_CONTACTS_REC;
    }

    private ArrayList<Contact> POWER_CONTACTS_REC;

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getPOWER_CONTACTS() {
        return POWER_CONTACTS;
    }

    public void setPOWER_CONTACTS(String POWER_CONTACTS) {
        this.POWER_CONTACTS = POWER_CONTACTS;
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

    public ArrayList<TimeStatus> getREC_NODE() {
        return REC_NODE;
    }

    public void setREC_NODE(ArrayList<TimeStatus> REC_NODE) {
        this.REC_NODE = REC_NODE;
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

    public String getWITHHOLD_AMT() {
        return WITHHOLD_AMT;
    }

    public void setWITHHOLD_AMT(String WITHHOLD_AMT) {
        this.WITHHOLD_AMT = WITHHOLD_AMT;
    }

    public String getPOWER_USER_ID_ENCRYPT() {
        return POWER_USER_ID_ENCRYPT;
    }

    public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
        this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
    }
}
