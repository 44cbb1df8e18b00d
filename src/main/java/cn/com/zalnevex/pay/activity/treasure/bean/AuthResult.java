package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Payload of rest/hxuserinfomob/identityQuery as read by the activation screen: QUICKFLAG "1"
 * means activated, USER_NAME is encoded by the server.
 */
public class AuthResult extends BaseEntity {

    public String QUICKFLAG;

    public String USER_NAME;

    public String CERT_NO;
}
