/*
 * Holds one electricity account record as plain String fields, each with a matching get and set
 * pair, and adds nothing to the BaseEntity it extends from the jicaizhangdan entity package. No
 * value is parsed, trimmed or checked, so each getter returns the text exactly as it was set, and
 * null until its setter runs. QueryPowerListBean carries a list of these records.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QueryPowerBean extends BaseEntity {

    /**
     * AREA_CODE : 30007
     * SIGN_APPLY_FLAG : 0
     * SIGN_DATE : 20200122
     *
     * POWER_COMPANY_NAME : 陕西省电力公司
     */

    private String POWER_USER_ID;
    private String AREA_CODE;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    /**
     * The flag and the date stay text, so a caller that needs a date or a number must parse it and
     * handle null or a bad format itself.
     */
    private String SIGN_APPLY_FLAG;
    private String SIGN_DATE;
    private String POWER_COMPANY_NAME;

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

    public String getSIGN_APPLY_FLAG() {
        return SIGN_APPLY_FLAG;
    }

    public void setSIGN_APPLY_FLAG(String SIGN_APPLY_FLAG) {
        this.SIGN_APPLY_FLAG = SIGN_APPLY_FLAG;
    }

    public String getSIGN_DATE() {
        return SIGN_DATE;
    }

    public void setSIGN_DATE(String SIGN_DATE) {
        this.SIGN_DATE = SIGN_DATE;
    }

    public String getPOWER_COMPANY_NAME() {
        return POWER_COMPANY_NAME;
    }

    public void setPOWER_COMPANY_NAME(String POWER_COMPANY_NAME) {
        this.POWER_COMPANY_NAME = POWER_COMPANY_NAME;
    }
}
