/*
 * Carries the login-permission flag as a String and copies it into a Bundle under the key
 * "LOGINFLAG".
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckLoginPowerResponse extends BaseEntity {
    /**
     * 是否允许登录；1，允许登录；2，不允许登录
     */
    String LOGINFLAG;

    public String getLOGINFLAG() {
        return LOGINFLAG;
    }


    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("LOGINFLAG", LOGINFLAG);
    }
}
