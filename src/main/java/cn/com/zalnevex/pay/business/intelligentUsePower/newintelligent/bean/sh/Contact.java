/*
 * Holds one contact entry as two strings, MOBILE_PHONE and POWER_CONTACTS, with plain accessors
 * that store and return each value unchanged, null included.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Contact extends BaseEntity {
    private String MOBILE_PHONE;
    private String POWER_CONTACTS;


    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getPOWER_CONTACTS() {
        return POWER_CONTACTS;
    }

    public void setPOWER_CONTACTS(String POWER_CONTACTS) {
        this.POWER_CONTACTS = POWER_CONTACTS;
    }

}
