/*
 * Parses JSON reply strings into beans: each method builds a new Gson and maps the text to one
 * type, LoginOutBean, CommonBean or PwdSetBean. Malformed JSON makes Gson throw
 * JsonSyntaxException, and a null string yields null.
 */
package cn.com.zalnevex.pay.activity.setting.HttpApiInterface;

import cn.com.zalnevex.pay.activity.common.bean.CommonBean;
import cn.com.zalnevex.pay.activity.setting.HttpApiInterface.bean.LoginOutBean;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NetworkCompileSource {

    public LoginOutBean loginOut2(String source) {
        return new Gson().fromJson(source, LoginOutBean.class);
    }

    public CommonBean bindTouchId2(String source) {
        return new Gson().fromJson(source, CommonBean.class);
    }

    public PwdSetBean setPayPwd2(String source) {
        return new Gson().fromJson(source, PwdSetBean.class);
    }

}
