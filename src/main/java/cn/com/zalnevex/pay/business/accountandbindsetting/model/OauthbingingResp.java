/*
 * Plain holder for four string values, each with a getter and setter. BindPhonePre receives it in
 * the binding call's onNext and passes it to the login view inside a generic ApiResponse. When
 * that call fails, the view gets an ApiResponse with null data instead.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

public class OauthbingingResp {

    private String BIND_MSG;
    private String BIND_NKNAME;
    private String BIND_STATUS;
    private String OAUTH_ID;

    public String getBIND_MSG() {
        return BIND_MSG;
    }

    public void setBIND_MSG(String BIND_MSG) {
        this.BIND_MSG = BIND_MSG;
    }

    public String getBIND_NKNAME() {
        return BIND_NKNAME;
    }

    public void setBIND_NKNAME(String BIND_NKNAME) {
        this.BIND_NKNAME = BIND_NKNAME;
    }

    public String getBIND_STATUS() {
        return BIND_STATUS;
    }

    public void setBIND_STATUS(String BIND_STATUS) {
        this.BIND_STATUS = BIND_STATUS;
    }

    public String getOAUTH_ID() {
        return OAUTH_ID;
    }

    public void setOAUTH_ID(String OAUTH_ID) {
        this.OAUTH_ID = OAUTH_ID;
    }
}
