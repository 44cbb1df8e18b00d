/*
 * Carries the reply to a phone-binding request as six package-private Strings with read-only
 * getters. fillBundle copies all six into a Bundle under keys spelled like the field names, and
 * isEmpty reports whether any one of them is missing.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;
import android.text.TextUtils;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class BindPhoneResponse extends BaseEntity {
    //用户初始密码是否已经修改标识
    String DEFAULT_PW_FLAG;
    //手机号
    String MOBILEPHONE;
    //sessionid
    String SESSIONID;
    String USERID;
    String USERIDMD5;
    //是否第一次登陆
    String LOGPWD_FLAG;

    public String getDEFAULT_PW_FLAG() {
        return DEFAULT_PW_FLAG;
    }

    public String getMOBILEPHONE() {
        return MOBILEPHONE;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getLOGPWD_FLAG() {
        return LOGPWD_FLAG;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("DEFAULT_PW_FLAG", DEFAULT_PW_FLAG);
        bundle.putString("MOBILEPHONE", MOBILEPHONE);
        bundle.putString("SESSIONID", SESSIONID);
        bundle.putString("USERID", USERID);
        bundle.putString("USERIDMD5", USERIDMD5);
        bundle.putString("LOGPWD_FLAG", LOGPWD_FLAG);
    }

    /**
     * Returns true as soon as any one of the six fields is null or "", since TextUtils.isEmpty
     * covers both. For example, all fields set but LOGPWD_FLAG equal to "" gives true; the result
     * is false only when every field has text.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(DEFAULT_PW_FLAG) || TextUtils.isEmpty(MOBILEPHONE) || TextUtils.isEmpty(SESSIONID) || TextUtils.isEmpty(USERID) || TextUtils.isEmpty(USERIDMD5) || TextUtils.isEmpty(LOGPWD_FLAG)) {
            return true;
        }
        return false;
    }
}
