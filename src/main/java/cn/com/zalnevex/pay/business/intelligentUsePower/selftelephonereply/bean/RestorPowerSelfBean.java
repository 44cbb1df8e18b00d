/*
 * Holds the result of the restorpowerself call: an ARREARS_FLAG plus a RESPCODE and RESPDESC pair,
 * all as strings with plain getters and setters. It is the payload type of
 * RestorPowerSelfResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class RestorPowerSelfBean extends BaseEntity {
    private String ARREARS_FLAG;
    private String RESPDESC;
    private String RESPCODE;

    public String getARREARS_FLAG() {
        return ARREARS_FLAG;
    }

    public void setARREARS_FLAG(String ARREARS_FLAG) {
        this.ARREARS_FLAG = ARREARS_FLAG;
    }

    public String getRESPDESC() {
        return RESPDESC;
    }

    public void setRESPDESC(String RESPDESC) {
        this.RESPDESC = RESPDESC;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }
}
