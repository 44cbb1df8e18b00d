/*
 * Payload of the cancel-sign response, holding three string fields. It extends the jicaizhangdan
 * BaseEntity rather than the networkcore one that AutoPyamentBean uses, even though that bean
 * carries the same three fields plus MSG and MSG_TIP.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class AutoPaymentCancelSignBean extends BaseEntity {

    private String IS_IDENTITY;
    private String STATUS;
    private String OPEN_TIME;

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
}
