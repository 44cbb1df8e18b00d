/*
 * Turns raw JSON strings from the pay-password reset flow into model objects, and each method
 * hands its argument to a new Gson instance. The class carries the networkcompiler library's
 * @ParseClass annotation.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.ApiInterface;

import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPayPwdBean;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPaymentPwdModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NetworkCompileSource {

    //重置支付密码短信验证
    public ResetPaymentPwdModel resetPayPwdVerify2(String data){
        // Fields missing from the JSON keep their defaults, and a null or empty string yields
        // null.
        return  new Gson().fromJson(data, ResetPaymentPwdModel.class);
    }
    /**
     * 支付密码重置请求接口
     */
    public ResetPayPwdBean resetPaymentPwd2(String jsonObject){
        return new Gson().fromJson(jsonObject,ResetPayPwdBean.class);
    }
}
