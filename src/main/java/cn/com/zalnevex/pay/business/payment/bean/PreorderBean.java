/*
 * Holds two strings, DC_TOKEN and STATUS, each read and written only through its getter and
 * setter. It extends the jicaizhangdan BaseEntity, not the networkcore one.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class PreorderBean extends BaseEntity {
    private String DC_TOKEN;
    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    public String getDC_TOKEN() {
        return DC_TOKEN;
    }

    public void setDC_TOKEN(String value) {
        this.DC_TOKEN = value;
    }
}
