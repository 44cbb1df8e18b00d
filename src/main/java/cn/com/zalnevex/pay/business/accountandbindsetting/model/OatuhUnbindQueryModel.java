/*
 * Payload of the binding query: a phone number plus the list of binding entries.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class OatuhUnbindQueryModel extends BaseEntity {
    //手机号码
    private String MOBILE_PHONE;
    private List<OauthAccListModel> OAUTH_ACC_LIST;

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show here; it
     * is null if never set.
     */
    public List<OauthAccListModel> getOAUTH_ACC_LIST() {
        return OAUTH_ACC_LIST;
    }

    public void setOAUTH_ACC_LIST(List<OauthAccListModel> OAUTH_ACC_LIST) {
        this.OAUTH_ACC_LIST = OAUTH_ACC_LIST;
    }
}
