/*
 * Pairs a TRACTICCODE with a MONEYMIN, both as String, and extends the networkcore BaseEntity
 * rather than the jicaizhangdan one that QueryPowerBean uses.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class TracticBean extends BaseEntity {

    /**
     * TRACTICCODE : D4
     * MONEYMIN : 0
     */

    private String TRACTICCODE;
    /**
     * Kept as text, so any numeric comparison must parse it first.
     */
    private String MONEYMIN;

    public String getTRACTICCODE() {
        return TRACTICCODE;
    }

    public void setTRACTICCODE(String TRACTICCODE) {
        this.TRACTICCODE = TRACTICCODE;
    }

    public String getMONEYMIN() {
        return MONEYMIN;
    }

    public void setMONEYMIN(String MONEYMIN) {
        this.MONEYMIN = MONEYMIN;
    }
}
