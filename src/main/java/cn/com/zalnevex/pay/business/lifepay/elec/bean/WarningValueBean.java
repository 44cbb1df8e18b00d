/*
 * Element type of QueryEntranceBean's TRACTIC_LIST, holding MONEYMIN and TRACTICCODE as public
 * strings that are also reachable through getters and setters; MONEYMIN must be parsed before it
 * is used as an amount.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 电费 warningValue 预警值 bean
 *
 */
public class WarningValueBean extends BaseEntity {
    public String MONEYMIN;
    public String TRACTICCODE;

    public String getMONEYMIN() {
        return MONEYMIN;
    }

    public void setMONEYMIN(String MONEYMIN) {
        this.MONEYMIN = MONEYMIN;
    }

    public String getTRACTICCODE() {
        return TRACTICCODE;
    }

    public void setTRACTICCODE(String TRACTICCODE) {
        this.TRACTICCODE = TRACTICCODE;
    }
}
