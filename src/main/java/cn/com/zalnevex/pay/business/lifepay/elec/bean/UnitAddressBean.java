/*
 * Holds one unit address record of six strings. All six are set at once by the only constructor,
 * and each can be changed afterwards through its own setter.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class UnitAddressBean extends BaseEntity {
    /**
     * ele_unit_code is lower case, unlike the other fields, so its accessors are getEle_unit_code
     * and setEle_unit_code.
     */
    private String ele_unit_code;
    private String SUBJECTION;
    private String NUMERICAL_ORDER;
    private String BUSINESS_CODE;
    private String BUSINESS_NAME;
    private String BUSINESS_ADDRESS;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all six arguments. Because they are all Strings, swapping two of them, such as BUSINESS_NAME
     * and BUSINESS_ADDRESS, still compiles and silently stores each in the wrong field.
     */
    public UnitAddressBean(String ele_unit_code, String SUBJECTION, String NUMERICAL_ORDER, String BUSINESS_CODE, String BUSINESS_NAME, String BUSINESS_ADDRESS) {
        this.ele_unit_code = ele_unit_code;
        this.SUBJECTION = SUBJECTION;
        this.NUMERICAL_ORDER = NUMERICAL_ORDER;
        this.BUSINESS_CODE = BUSINESS_CODE;
        this.BUSINESS_NAME = BUSINESS_NAME;
        this.BUSINESS_ADDRESS = BUSINESS_ADDRESS;
    }

    public String getEle_unit_code() {
        return ele_unit_code;
    }

    public void setEle_unit_code(String ele_unit_code) {
        this.ele_unit_code = ele_unit_code;
    }

    public String getSUBJECTION() {
        return SUBJECTION;
    }

    public void setSUBJECTION(String SUBJECTION) {
        this.SUBJECTION = SUBJECTION;
    }

    public String getNUMERICAL_ORDER() {
        return NUMERICAL_ORDER;
    }

    public void setNUMERICAL_ORDER(String NUMERICAL_ORDER) {
        this.NUMERICAL_ORDER = NUMERICAL_ORDER;
    }

    public String getBUSINESS_CODE() {
        return BUSINESS_CODE;
    }

    public void setBUSINESS_CODE(String BUSINESS_CODE) {
        this.BUSINESS_CODE = BUSINESS_CODE;
    }

    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    public String getBUSINESS_ADDRESS() {
        return BUSINESS_ADDRESS;
    }

    public void setBUSINESS_ADDRESS(String BUSINESS_ADDRESS) {
        this.BUSINESS_ADDRESS = BUSINESS_ADDRESS;
    }
}
