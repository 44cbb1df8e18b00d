/*
 * Holds one account entry as String fields: an encrypted and a plain account ID, plus area, name
 * and address. QueryPowerInfoFJ keeps a list of these in POWER_USER_INFO.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 附加放款返回参数2
 */
public class PowerUserInfo extends BaseEntity {

    /**
     * POWER_USER_ID_ENCRYPT : 0
     * AREA_CODE : 12720
     */

    private String POWER_USER_ID_ENCRYPT;
    /**
     * Nothing links this plain ID to POWER_USER_ID_ENCRYPT, because each is set and read on its
     * own, so the two can disagree.
     */
    private String POWER_USER_ID;
    /**
     * AREA_CODE together with POWER_USER_ID is the same pair that UnauditdetailsReq sends.
     */
    private String AREA_CODE;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;

    public String getPOWER_USER_ID_ENCRYPT() {
        return POWER_USER_ID_ENCRYPT;
    }

    public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
        this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
    }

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
