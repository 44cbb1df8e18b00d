/*
 * Declares the Retrofit calls for third-party authorized login: sending the SMS code, logging in,
 * binding an account, removing a binding by its OAUTH ID and querying bindings. Every method posts
 * a form-encoded body with a single field "data" to a URL supplied per call, and returns an RxJava
 * Observable of a typed ApiResponse subclass.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.biz;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface BindPhonetBiz {

    /**
     * 第三方授权登录发送短信
     */
    @FormUrlEncoded
    @POST
    Observable<OatuhLoginSendSmsResponse> oatuhSendSms(@Url String url, @Field("data") String entity);

    /**
     * 第三方授权登录
     */
    @FormUrlEncoded
    @POST
    Observable<OatuhLoginResponse> oatuhLogin(@Url String url, @Field("data") String entity);

    /**
     * 第三方授权绑定用户
     */
    @FormUrlEncoded
    @POST
    Observable<OatuhloginBindAccountResponse> oatuhloginBindAccount(@Url String url, @Field("data") String entity);
    /**
     * 绑定关系解除  根据绑定关系OAUTH ID来解绑
     */
    @FormUrlEncoded
    @POST
    Observable<OatuhUnbindResponse> oatuhUnbind(@Url String url, @Field("data") String entity);
    /**
     * 根据用户信息来查询绑定关系
     */
    @FormUrlEncoded
    @POST
    Observable<OatuhUnbindQueryResponse> oatuhUnbindQuery(@Url String url, @Field("data") String entity);
}
