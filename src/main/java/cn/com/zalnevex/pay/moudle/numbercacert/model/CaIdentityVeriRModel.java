/*
 * Carries a PHONE and a USER_ID string as a BaseEntity; the setters store any value as given,
 * including null, and the getters return it unchanged.
 */
package cn.com.zalnevex.pay.moudle.numbercacert.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CaIdentityVeriRModel extends BaseEntity {

    private String PHONE;//手机号
    private String USER_ID;

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
