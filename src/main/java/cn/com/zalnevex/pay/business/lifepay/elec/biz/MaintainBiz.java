/*
 * Retrofit contract for a single form-encoded POST that sends a "data" field and returns an
 * Observable of MaintainResponseBean.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.biz;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 获取运营商维护信息
 */
public interface MaintainBiz {
    @FormUrlEncoded
    @POST("{url}")
    Observable<MaintainResponseBean> getMaintainInfo(@Path(value = "url", encoded = true) String url, @Field("data") String data);
}
