/*
 * Plain holder of an authorization type and a user name. It has the same two String fields as
 * OauthAccListModel, but no BaseEntity, binding status or ID.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

public class OauthAccList {
    private String OAUTH_TYPE;
    private String USER_NAME;

    public String getOAUTH_TYPE() {
        return OAUTH_TYPE;
    }

    public void setOAUTH_TYPE(String OAUTH_TYPE) {
        this.OAUTH_TYPE = OAUTH_TYPE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }
}
