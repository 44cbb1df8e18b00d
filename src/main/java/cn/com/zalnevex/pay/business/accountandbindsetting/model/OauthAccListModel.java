/*
 * One entry of the binding query's OAUTH_ACC_LIST: the authorization type, nickname, binding
 * status and the ID used to remove that binding.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class OauthAccListModel extends BaseEntity {
    //授权登录类型，01为微信 02为QQ03为微博
    private String OAUTH_TYPE;
    //授权登录昵称
    private String USER_NAME;
    //绑定状态，Y表示绑定，N表示解绑
    private String BIND_STATUS;
    //绑定关系Id,用来解除绑定
    private String OAUTH_ID;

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

    /**
     * Raw text with no normalisation, so a lowercase "y" or null matches neither documented value.
     */
    public String getBIND_STATUS() {
        return BIND_STATUS;
    }

    public void setBIND_STATUS(String BIND_STATUS) {
        this.BIND_STATUS = BIND_STATUS;
    }

    /**
     * Pass this value to OatuhUnbindModelRequest to remove the binding.
     */
    public String getOAUTH_ID() {
        return OAUTH_ID;
    }

    public void setOAUTH_ID(String OAUTH_ID) {
        this.OAUTH_ID = OAUTH_ID;
    }
}
