/*
 * Holds a registration reply's SESSIONID, USERIDMD5 and USERID as Strings with getters and
 * setters. Unlike the login replies, it has no fillBundle override, so these values reach a bundle
 * only through other code.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RegisterResponse extends BaseEntity {
    //登录流水号，后续操作接口需要传入使用
    String SESSIONID;
    //用户标识MD5加密
    String USERIDMD5;
    //用户标识
    String USERID;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }
}
