/*
 * Turns a JSON response string into a UserInfoBean using Gson; the class carries the ParseClass
 * annotation.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.HttpApiInterfaceSource;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class UserInfoApi {

    public UserInfoBean queryUserInfo2(String response){
        Gson gson=new Gson();
        return gson.fromJson(response,UserInfoBean.class);
    }
}
