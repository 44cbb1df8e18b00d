/*
 * Retrofit service for the user-info query: a form-encoded POST whose path comes from the url
 * argument, with one field, data, returned as an RxJava 1 Observable.
 */
package cn.com.zalnevex.pay.activity.setting.accountsafety;

import cn.com.zalnevex.pay.fragment.bean.QueryUserInfoBeanRespond;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface AccountSafetyBiz {
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBeanRespond>> requestUserInfo(@Url String url, @Field("data") String data);
}
