/*
 * Retrofit interface for the SDK cashier's form posts. Every method sends a single form field
 * named data to the URL passed in and returns an RxJava Observable of the typed reply. The request
 * is made only when that Observable is subscribed.
 */
package cn.com.zalnevex.pay.sdk;

import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.sdk.pay.SdkPayModel;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Partner-SDK payment endpoints; the address depends on the SDK type (EPayUtils), so each call
 * takes it.
 */
public interface ISdkPayBiz {

    /** 下单 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OrderResultModel>> order(@Url String url, @Field("data") String data);

    /**
     * Like order and checkExemptPWD, this reply is wrapped in ApiResponse; the methods below
     * instead return their response classes directly, so those classes parse the whole envelope.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBean>> getUserInfo(@Url String url, @Field("data") String data);

    /** 免密支付标识 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<SdkPayModel>> checkExemptPWD(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QuickUpdateResponse> checkQuickUpdate(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QuickCardResponse> qBindedCard(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<PayResponse> quickPay(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<PayResponse> accountPay(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<SendCodeResponse> sendCode(@Url String url, @Field("data") String data);
}
