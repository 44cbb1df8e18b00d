/*
 * Holds one account row as eight String fields, each with a plain getter and setter, all null
 * until set and with no checks or conversions. It extends BaseEntity so it can be the data type of
 * CostControlListItemRespone. Five of its field names (AREA_CODE, POWER_USER_ID, POWER_CONTACTS,
 * MOBILE_PHONE and WARNING_BALANCE) are the keys OpenCostControlRequest uses, so one item can
 * supply that request's arguments.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CostControlListItemBean extends BaseEntity {


    private String AREA_CODE;
    private String MOBILE_PHONE;
    private String POWER_CONTACTS;
    private String POWER_USER_ADDRESS;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String SIGN_FLAG;
    /**
     * Stored as text rather than a number; no parsing happens in this class.
     */
    private String WARNING_BALANCE;

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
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

    public String getPOWER_CONTACTS() {
        return POWER_CONTACTS;
    }

    public void setPOWER_CONTACTS(String POWER_CONTACTS) {
        this.POWER_CONTACTS = POWER_CONTACTS;
    }

    public String getSIGN_FLAG() {
        return SIGN_FLAG;
    }

    public void setSIGN_FLAG(String SIGN_FLAG) {
        this.SIGN_FLAG = SIGN_FLAG;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getWARNING_BALANCE() {
        return WARNING_BALANCE;
    }

    public void setWARNING_BALANCE(String WARNING_BALANCE) {
        this.WARNING_BALANCE = WARNING_BALANCE;
    }
}
