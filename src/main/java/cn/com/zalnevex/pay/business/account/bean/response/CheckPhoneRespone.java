/*
 * Holds one private String, IS_REGISTER, with a getter and a setter and no bundle handling of its
 * own.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckPhoneRespone extends BaseEntity {
    private String IS_REGISTER;

    public void setIS_REGISTER(String IS_REGISTER) {
        this.IS_REGISTER = IS_REGISTER;
    }

    public String getIS_REGISTER() {
        return IS_REGISTER;
    }
}
