/*
 * Turns raw JSON reply strings into beans. Each method creates a new Gson and maps the text onto
 * one response class by field name, so null or empty text gives null. The class carries
 * @ParseClass from the networkcompiler annotation package.
 */
package cn.com.zalnevex.pay.activity.codescan.HttpApiInterface;

import cn.com.zalnevex.pay.activity.codescan.bean.UserInfoByPhoneModel;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NetworkCompileSource {
    public UserInfoByPhoneModel queryUserInfoByPho2(String ret){
        return new Gson().fromJson(ret, UserInfoByPhoneModel.class);
    }

    public PayResult onSure4(String ret){
        return new Gson().fromJson(ret, PayResult.class);
    }

    public PayPasswordCheckerRespone payPasswordChecker2(String ret){
        return new Gson().fromJson(ret, PayPasswordCheckerRespone.class);
    }
}
