/*
 * Carries one record from the REC list of UserListBean as ten String fields with plain getters and
 * setters. Nothing here parses, checks or converts a value, so every field stays null until its
 * setter runs and then holds exactly the string it was given, empty strings included.
 */
package cn.com.zalnevex.pay.business.jsbilling.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * description：用户单个信息   REC
 */
public class UserListDetailsRec extends BaseEntity {
    /**
     * Kept as raw text with no date parsing in this class, so any formatting or comparison is left
     * to the caller.
     */
    private String REGISTER_TIME;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private String AREA_CODE;
    private String AREA_NAME;
    /**
     * Both this flag and POWER_IDENTITY_STATUS are stored as plain strings, so callers compare
     * text, not booleans or enum values.
     */
    private String LOGIN_OPEN_FLAG;
    private String POWER_IDENTITY_STATUS;
    private String POWER_REAL_NAME;
    /**
     * Stored separately from POWER_USER_NAME; neither setter writes the other, so the two can
     * disagree.
     */
    private String POWER_USER_NAME_SUB;

    public String getREGISTER_TIME() {
        return REGISTER_TIME;
    }

    public void setREGISTER_TIME(String REGISTER_TIME) {
        this.REGISTER_TIME = REGISTER_TIME;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        // Any string, null included, is accepted, and no uniqueness across records is enforced.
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

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getLOGIN_OPEN_FLAG() {
        return LOGIN_OPEN_FLAG;
    }

    public void setLOGIN_OPEN_FLAG(String LOGIN_OPEN_FLAG) {
        this.LOGIN_OPEN_FLAG = LOGIN_OPEN_FLAG;
    }

    public String getPOWER_IDENTITY_STATUS() {
        return POWER_IDENTITY_STATUS;
    }

    public void setPOWER_IDENTITY_STATUS(String POWER_IDENTITY_STATUS) {
        this.POWER_IDENTITY_STATUS = POWER_IDENTITY_STATUS;
    }

    public String getPOWER_REAL_NAME() {
        return POWER_REAL_NAME;
    }

    public void setPOWER_REAL_NAME(String POWER_REAL_NAME) {
        this.POWER_REAL_NAME = POWER_REAL_NAME;
    }

    public String getPOWER_USER_NAME_SUB() {
        return POWER_USER_NAME_SUB;
    }

    public void setPOWER_USER_NAME_SUB(String POWER_USER_NAME_SUB) {
        this.POWER_USER_NAME_SUB = POWER_USER_NAME_SUB;
    }
}
