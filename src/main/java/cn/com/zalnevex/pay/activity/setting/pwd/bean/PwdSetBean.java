/*
 * Carries one string, PAY_PWD_LV, from a password-setting reply, alongside the fields inherited
 * from BaseEntity.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class PwdSetBean extends BaseEntity {

    private String PAY_PWD_LV;

    public String getPAY_PWD_LV() {
        return PAY_PWD_LV;
    }

    public void setPAY_PWD_LV(String PAY_PWD_LV) {
        this.PAY_PWD_LV = PAY_PWD_LV;
    }

}
