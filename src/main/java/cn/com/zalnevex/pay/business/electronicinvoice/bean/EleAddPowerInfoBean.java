/*
 * Holds six string values for one power user as a plain getter/setter bean extending BaseEntity,
 * and is the type argument of EleAddPowerInfoResponse. Each getter returns its field as stored,
 * which is null until the matching setter runs, and no setter checks or trims its input.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class EleAddPowerInfoBean extends BaseEntity {

    private String POWER_USER_ID;
    private String AREA_CODE;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private String POWER_CONTACTS;
    private String MOBILE_PHONE;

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

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }
}
