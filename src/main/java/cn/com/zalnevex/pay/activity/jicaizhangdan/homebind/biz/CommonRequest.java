/*
 * Turns raw JSON response bodies into typed beans, one method per response type, each building a
 * fresh Gson and mapping the whole body onto the target class. The methods share no state and can
 * be called in any order. Fields missing from the body keep their defaults, a null body yields
 * null, and text that does not fit the target class makes Gson throw.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.biz;

import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomResponse;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.BindPowerUserPhoneVerifyBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoListBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QuerySignResult;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CommonRequest {
    public AddElecCustomBean addAccount(String body){
        return new Gson().fromJson(body,AddElecCustomBean.class);
    }
    public BindPowerUserPhoneVerifyBean bindPowerUserPhoneVerify(String body){
        return new Gson().fromJson(body,BindPowerUserPhoneVerifyBean.class);
    }

    public QuerySignResult getFeiKongStatus(String body) {
        return new Gson().fromJson(body,QuerySignResult.class);
    }

    public ProvinceInfoListBean getAddPros(String body) {
        return new Gson().fromJson(body,ProvinceInfoListBean.class);
    }
    public GetRandomResponse getRandom(String body){
        return new Gson().fromJson(body,GetRandomResponse.class);
    }
}
