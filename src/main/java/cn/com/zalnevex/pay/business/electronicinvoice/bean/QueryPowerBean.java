/*
 * Plain bean for one element of the REC list in QueryPowerlistBean, with four string fields, each
 * tagged by @Param with the field name; every getter returns null until its setter runs.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.msj.javajsbright.annotation.Param;

public class QueryPowerBean extends BaseEntity {

    /**
     * The blank line between this annotation and the field does not change its target, so it still
     * annotates POWER_USER_ID.
     */
    @Param("POWER_USER_ID")

    private String POWER_USER_ID;
    @Param("AREA_CODE")
    private String AREA_CODE;
    @Param("POWER_USER_NAME")
    private String POWER_USER_NAME;
    @Param("POWER_USER_ADDRESS")
    private String POWER_USER_ADDRESS;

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
}
