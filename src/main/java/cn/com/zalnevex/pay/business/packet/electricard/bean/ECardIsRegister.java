/*
 * Registration check result, where IS_REGISTER is kept as a String, so callers compare text rather
 * than a boolean.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ECardIsRegister extends BaseEntity {
    private String IS_REGISTER;

    public String getIS_REGISTER() {
        return IS_REGISTER;
    }

    public void setIS_REGISTER(String IS_REGISTER) {
        this.IS_REGISTER = IS_REGISTER;
    }
}
