package cn.com.zalnevex.pay.business.jsbilling.biz;

import cn.com.zalnevex.pay.business.jsbilling.bean.UserListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：缴费业务
 */

public interface IJsBillingBiz {

    /**
     * 获取列表
     * rest/powerinfo/queryPowerUserList
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/queryPowerUserList")
    Observable<UserListResponse> getUserList(@Field("data") String data);
}
