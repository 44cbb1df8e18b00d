/*
 * Carries four strings, PROV_CODE, ELECTRIC_ADDRESS, ELECTRIC_METER_ID and WELLS_TXN_ID, each
 * behind a getter and setter that read and write the field directly with no checks, so a null or
 * empty value passes through unchanged.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class WellsHistoryVo extends BaseEntity {

    private String PROV_CODE;

    private String ELECTRIC_ADDRESS;

    private String ELECTRIC_METER_ID;

    /**
     * Named like the WELLS_TXN_ID key that several request classes in this package put into their
     * data.
     */
    private String WELLS_TXN_ID;

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getELECTRIC_ADDRESS() {
        return ELECTRIC_ADDRESS;
    }

    public void setELECTRIC_ADDRESS(String ELECTRIC_ADDRESS) {
        this.ELECTRIC_ADDRESS = ELECTRIC_ADDRESS;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }
}
