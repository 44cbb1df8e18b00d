/*
 * Payload of the surrender response with a single STATUS string; it has the same shape as
 * SharepoliteBean but is a separate type.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SurrenderPyamentBean extends BaseEntity {

    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
