/*
 * Holds the RESULT and TOKEN strings of a password-check reply, alongside whatever BaseEntity
 * carries, each with plain accessors.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckPwdBean extends BaseEntity {

    String RESULT;
    String TOKEN;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

}
