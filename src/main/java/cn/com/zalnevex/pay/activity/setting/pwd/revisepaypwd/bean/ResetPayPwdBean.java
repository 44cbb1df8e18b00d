/*
 * Plain data holder extending BaseEntity, with a single string field PAY_PWD_LV exposed through a
 * getter and setter.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ResetPayPwdBean extends BaseEntity {
    private String PAY_PWD_LV;

    public String getPAY_PWD_LV() {
        return PAY_PWD_LV;
    }

    public void setPAY_PWD_LV(String PAY_PWD_LV) {
        this.PAY_PWD_LV = PAY_PWD_LV;
    }
}
