/*
 * Carries four strings, AREA_CODE, POWER_USER_ADDRESS, POWER_USER_ID and POWER_USER_NAME, behind
 * direct getters and setters; no field is validated, so each stays null until its setter is
 * called.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class WellsbindpowerlistBean extends BaseEntity {

    private String AREA_CODE;

    private String POWER_USER_ADDRESS;

    /**
     * Named like the POWER_USER_ID key that CheckMakeUsePowerHN puts into its request data.
     */
    private String POWER_USER_ID;

    private String POWER_USER_NAME;

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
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
}
