/*
 * Retrofit service with one form-encoded POST: the given URL is substituted unescaped for the
 * whole path, and the serialized request goes in field data.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.biz;

import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface CommonHouseholdNumPayBiz {
    /**
     * 获取电费用户信息
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<EleNewUserInfoResponse> requestNewVersionEleUserInfo(@Path(value = "url", encoded = true) String url, @Field("data") String data);
}
