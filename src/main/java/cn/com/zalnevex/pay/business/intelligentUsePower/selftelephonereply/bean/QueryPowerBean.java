/*
 * Holds one power user record: its id, name, address, area code and two flag strings, SIGN_FLAG
 * and SIGN_APPLY_FLAG. QueryPowerListBean carries a list of these, and QueryPowerAdapter shows the
 * name, id and address of each in a row, with a null or empty value shown as empty text.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryPowerBean extends BaseEntity {
    /**
     * QueryPowerAdapter shows this in the user number column; RestorPowerSelfRequest and
     * AddPowerInfoRequest put their user id under the same key name.
     */
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    /**
     * Not shown in the adapter row; the requests in this package put their area code under the
     * same AREA_CODE key name.
     */
    private String AREA_CODE;
    private String SIGN_FLAG;
    private String SIGN_APPLY_FLAG;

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

    public String getSIGN_FLAG() {
        return SIGN_FLAG;
    }

    public void setSIGN_FLAG(String SIGN_FLAG) {
        this.SIGN_FLAG = SIGN_FLAG;
    }

    public String getSIGN_APPLY_FLAG() {
        return SIGN_APPLY_FLAG;
    }

    public void setSIGN_APPLY_FLAG(String SIGN_APPLY_FLAG) {
        this.SIGN_APPLY_FLAG = SIGN_APPLY_FLAG;
    }
}
