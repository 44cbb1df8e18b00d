/*
 * Turns JSON strings into the CheckLoginPowerResponse and FindPwdResponse beans. It builds a new
 * Gson for each call, and Gson returns null when the input string is null or empty.
 */
package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerResponse;
import cn.com.zalnevex.pay.business.account.bean.response.FindPwdResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CommonRequest {

    public CheckLoginPowerResponse whetherYouCanLogin(String data){
        return new Gson().fromJson(data,CheckLoginPowerResponse.class);
    }

    public FindPwdResponse findpowerpd(String data){
        return new Gson().fromJson(data,FindPwdResponse.class);
    }
}
