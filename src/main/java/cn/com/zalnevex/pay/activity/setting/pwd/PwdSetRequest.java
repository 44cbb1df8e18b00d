/*
 * Turns JSON text into response beans, creating a new Gson for each call: queryIsPwd gives a
 * PayPasswordCheckerRespone, the two check methods give a CheckPwdBean, and the two update methods
 * give a PwdSetBean. The class carries the @ParseClass annotation from networkcompiler.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import cn.com.zalnevex.pay.activity.setting.pwd.bean.CheckPwdBean;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class PwdSetRequest {
    public PayPasswordCheckerRespone queryIsPwd(String json){
        // Gson.fromJson returns null when json is null.
        Gson gson = new Gson();
        return gson.fromJson(json, PayPasswordCheckerRespone.class);
    }

    public CheckPwdBean checkLoginPWD(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, CheckPwdBean.class);
    }

    public CheckPwdBean checkPaymentPWD(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, CheckPwdBean.class);
    }

    public PwdSetBean updateLoginPwd(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, PwdSetBean.class);
    }

    public PwdSetBean updatePaymentPwd(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, PwdSetBean.class);
    }
}
