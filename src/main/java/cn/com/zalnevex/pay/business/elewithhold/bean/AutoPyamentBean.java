/*
 * Payload of the auto-payment response: five string fields with plain accessors and no conversion.
 * Like AutoPaySignListResponse, it extends the networkcore BaseEntity, whereas most other beans
 * here extend the jicaizhangdan one. MSG and MSG_TIP are independent fields, and neither accessor
 * falls back to the other.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class AutoPyamentBean extends BaseEntity {

    private String MSG;
    private String IS_IDENTITY;
    private String STATUS;
    private String OPEN_TIME;
    private String MSG_TIP;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getIS_IDENTITY() {
        return IS_IDENTITY;
    }

    public void setIS_IDENTITY(String IS_IDENTITY) {
        this.IS_IDENTITY = IS_IDENTITY;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getOPEN_TIME() {
        return OPEN_TIME;
    }

    public void setOPEN_TIME(String OPEN_TIME) {
        this.OPEN_TIME = OPEN_TIME;
    }

    public String getMSG_TIP() {
        return MSG_TIP;
    }

    public void setMSG_TIP(String MSG_TIP) {
        this.MSG_TIP = MSG_TIP;
    }
}
