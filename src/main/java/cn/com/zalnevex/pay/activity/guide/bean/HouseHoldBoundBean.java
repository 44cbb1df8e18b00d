/*
 * Holds the payload of the update call, decoded by HttpApiCompileSource.toUpdatePersonInfo2 with
 * Gson and delivered by GuideBiz.toUpdatePersonInfo inside ApiResponse. Gson fills each field from
 * the key with exactly the same name and leaves the field null when that key is missing.
 */
package cn.com.zalnevex.pay.activity.guide.bean;

public class HouseHoldBoundBean {

    String POWER_USER_ID;
    String POWER_USER_NAME;
    String POWER_USER_ADDRESS;
    String POWER_USER_NAME_SUB;
    /**
     * POWER_USER_ID_EN is a separate value from POWER_USER_ID, and nothing here derives either one
     * from the other.
     */
    String POWER_USER_ID_EN;

    public String getPOWER_USER_ID_EN() {
        return POWER_USER_ID_EN;
    }

    public void setPOWER_USER_ID_EN(String POWER_USER_ID_EN) {
        this.POWER_USER_ID_EN = POWER_USER_ID_EN;
    }

    public String getPOWER_USER_NAME_SUB() {
        return POWER_USER_NAME_SUB;
    }

    public void setPOWER_USER_NAME_SUB(String POWER_USER_NAME_SUB) {
        this.POWER_USER_NAME_SUB = POWER_USER_NAME_SUB;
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
}
