/*
 * Declares the cashier's Retrofit endpoints: card upgrade, bound quick cards, the password-free
 * check, the preorder, and payment by balance, quick card and the other payment kinds. Methods
 * with a fixed path resolve against the client's base URL. The shop variants and the others taking
 * @Url post to whatever full address the caller passes, so one reply type serves both forms. Each
 * call returns an rx Observable, and nothing is sent until it is subscribed.
 */
package cn.com.zalnevex.pay.business.payment.biz;

import cn.com.zalnevex.pay.activity.cardupdate.bean.CardUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Cashier endpoints, each sending a single data form field; the ones taking a url post to the
 * address the caller built.
 */
public interface IPayBiz {

    /** 银行卡升级 */
    @FormUrlEncoded
    @POST("rest/cardlistmob/dealupdate")
    Observable<ApiResponse<CardUpdateBean>> dealUpdate(@Field("data") String data);

    /** 已绑定的快捷卡 */
    @FormUrlEncoded
    @POST("rest/cardlistmob/qbindedcard")
    Observable<QuickCardResponse> qBindedCard(@Field("data") String data);

    /** 快捷卡是否需要升级 */
    @FormUrlEncoded
    @POST
    Observable<QuickUpdateResponse> checkQuickUpdate(@Url String url, @Field("data") String data);

    /** 免密支付标识 */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/unpwdpaymark")
    Observable<ExemptPWDResponse> checkExemptPWD(@Field("data") String data);

    /**
     * Same request and reply as checkExemptPWD, but posted to a caller-supplied address instead of
     * the fixed unpwdpaymark path.
     */
    @FormUrlEncoded
    @POST
    Observable<ExemptPWDResponse> shopCheckExemptPWD(@Url String url, @Field("data") String data);

    /** 余额支付 */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/orderpay")
    Observable<PayResponse> accountPay(@Field("data") String data);

    /**
     * Counterpart of accountPay for an address the caller passes; the reply is parsed as the same
     * PayResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponse> shopAccountPay(@Url String url, @Field("data") String data);

    /** 电费宝支付 */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/dfbpay")
    Observable<PayResponse> treasurePay(@Field("data") String data);

    /** 快捷卡支付 */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/quickpay")
    Observable<PayResponse> quickPay(@Field("data") String data);

    /**
     * Counterpart of quickPay that takes the full address from the caller and yields the same
     * PayResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponse> shopQuickPay(@Url String url, @Field("data") String data);

    /** 活期宝支付 */
    @FormUrlEncoded
    @POST
    Observable<PayResponse> huoQiBaoPay(@Url String url, @Field("data") String data);

    /** 活期宝签约 */
    @FormUrlEncoded
    @POST
    Observable<SignHQBResponse> signHuoQiBaoPay(@Url String url, @Field("data") String data);

    /** 数字人民币预下单 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PreorderBean>> preOrder(@Url String url, @Field("data") String data);
}
