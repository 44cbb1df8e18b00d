/*
 * Payload of the sharepolite response, carrying a single STATUS string that stays null until it is
 * set.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SharepoliteBean extends BaseEntity {

    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
