/*
 * Holds the status and message carried inside MaintainResponseBean, as private strings reached
 * only through their getters and setters.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class MaintainResponseMode extends BaseEntity {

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
