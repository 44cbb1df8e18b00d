/*
 * Carries the details of one signing application as String fields: warning settings, the account
 * holder, two contact-and-phone pairs, the apply time, the sign flag and a failure reason. It
 * extends the networkcore BaseEntity and adds only plain get and set pairs, with no parsing or
 * checking. Each field therefore stays null until set and keeps whatever text it was given.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UnauditdetailsResp extends BaseEntity {
    /**
     * 欠费预警方式
     */
    private String WARN_TYPE;
    /**
     * POWER_USER_ID, POWER_USER_NAME and POWER_USER_ADDRESS use the same names as in
     * QueryPowerBean and PowerUserInfo, so values can be matched across those beans by name.
     */
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    /**
     * Contacts and phones pair by their numeric suffix, 1 with 1 and 2 with 2, and nothing here
     * stops one half of a pair from being set without the other.
     */
    private String POWER_CONTACTS1;
    private String MOBILE_PHONE1;
    private String POWER_CONTACTS2;
    private String MOBILE_PHONE2;
    /**
     * 预警余额
     */
    private String WARNING_BALANCE;
    /**
     * 预扣类型
     */
    private String WARNING_MODE;
    /**
     * 预扣金额
     */
    private String WITHHOLD_AMT;
    /**
     * APPLY_TIME keeps whatever format it was stored in, because nothing here parses it.
     */
    private String APPLY_TIME;
    private String SIGN_APPLY_FLAG;
    /**
     * This bean names the field FAIL_REASON while QueryPowerInfoFJ uses FAILE_REASON, so the two
     * beans do not share this property by name.
     */
    private String FAIL_REASON;

    public String getWARN_TYPE() {
        return WARN_TYPE;
    }

    public void setWARN_TYPE(String WARN_TYPE) {
        this.WARN_TYPE = WARN_TYPE;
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

    /**
     * Returns the withheld amount as text, so any arithmetic needs a null check and parsing first.
     */
    public String getWITHHOLD_AMT() {
        return WITHHOLD_AMT;
    }

    public void setWITHHOLD_AMT(String WITHHOLD_AMT) {
        this.WITHHOLD_AMT = WITHHOLD_AMT;
    }

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getSIGN_APPLY_FLAG() {
        return SIGN_APPLY_FLAG;
    }

    public void setSIGN_APPLY_FLAG(String SIGN_APPLY_FLAG) {
        this.SIGN_APPLY_FLAG = SIGN_APPLY_FLAG;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }
}
