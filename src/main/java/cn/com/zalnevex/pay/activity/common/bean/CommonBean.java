/*
 * Holds a status string and a message string on a network entity, with plain getters and setters
 * and no checks or defaults on either field.
 */
package cn.com.zalnevex.pay.activity.common.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CommonBean extends BaseEntity {
    private String STATUS;
    private String MSG;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
