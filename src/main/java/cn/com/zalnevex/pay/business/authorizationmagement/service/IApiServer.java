/*
 * Declares the Retrofit calls for sharing authorization and for sending an SMS code, returning
 * RxJava 1 Observables. Every method form-encodes one field named data and POSTs it to the full
 * address passed in the @Url parameter, which replaces any base URL. Callers pass an
 * AuthorizationContact URL constant together with the serialized request string.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.service;

import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListResponse;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryListModel;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * shareDetail and sendCode return their response types directly, while the other three wrap their
 * model in ApiResponse, so callers unwrap the results differently.
 */
public interface IApiServer {

    /****
     *  授权出租人列表
     *
     */
    @FormUrlEncoded
    @POST
    Observable<ShareDetailListResponse> shareDetail(@Url String url, @Field("data") String data);

    /****
     *  授权出租人 是否可发起申请
     *
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TenancyQueryListModel>> tenancyQuery(@Url String url, @Field("data") String data);

    /*****
     *  承租人签约后 授权
     *
     */

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ShareManageModel>> shareManaging(@Url String url, @Field("data") String data);

    /****
     *  分享信息 全民租房模式下使用
     *
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ShareInvitingModel>> shareInviting(@Url String url, @Field("data") String data);

    /**
     *  发送短信验证码
     */

    @FormUrlEncoded
    @POST
    Observable<SendCodeResponse> sendCode(@Url String url, @Field("data") String data);


}
