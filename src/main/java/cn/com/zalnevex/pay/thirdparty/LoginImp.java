/*
 * Base for third-party login handlers; it keeps the Context given at construction for subclasses.
 */
package cn.com.zalnevex.pay.thirdparty;

import android.content.Context;

/**
 * 第三方登录Imp
 */
public abstract class LoginImp implements ILogin {
    protected Context context;

    public abstract void loginSuccessNotBindoOrBind();

    public LoginImp(Context context) {
        this.context = context;
    }

    public abstract LoginImp getLoginImp();
}
