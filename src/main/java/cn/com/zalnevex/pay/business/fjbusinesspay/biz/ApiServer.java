/*
 * Retrofit service interface for the payment endpoints. Each method POSTs a form-encoded body
 * whose one field, "data", holds the serialized request string, to a full URL given per call
 * through @Url. Each returns an RxJava Observable of the response type built by Retrofit's
 * converter, and the request is sent only when that Observable is subscribed.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.biz;

import cn.com.zalnevex.pay.activity.bill.bean.BuniessPayRespones;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.CreateOrderResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.OrderPayResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryBusifeeResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryProvlistResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QuerypowerlistResponse;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiServer {

    /**
     *  创建订单
     */
    @FormUrlEncoded
    @POST
    Observable<CreateOrderResponse> createOrder(@Url String url, @Field("data") String param);

    /**
     * Quick-pay request; its reply has the same OrderPayResponse type as accountPay.
     */
    @FormUrlEncoded
    @POST
    Observable<OrderPayResponse> quickPay(@Url String url, @Field("data") String param);

    /**
     * 查询卡列表
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BankListResultModel>> qBindedCard(@Url String url, @Field("data") String param);


    /**
     *  查询省份
     */
    @FormUrlEncoded
    @POST
    Observable<QueryProvlistResponse> queryprovlist(@Url String url, @Field("data") String param);

    /**
     * Business fee query, parsed as QueryBusifeeResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<QueryBusifeeResponse> queryBusifee(@Url String url, @Field("data") String param);

    /**
     * Fetches the power account list as QuerypowerlistResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<QuerypowerlistResponse> queryPowerList(@Url String url, @Field("data") String param);

    /**
     * 账户支付
     */
    @FormUrlEncoded
    @POST
    Observable<OrderPayResponse> accountPay(@Url String url, @Field("data") String param);


    /**
     * Checks the password-exempt setting and returns ExemptPWDResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<ExemptPWDResponse> checkExemptPWD(@Url String url, @Field("data") String param);


    /**
     * Fetches the available pay ways as PayWayResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<PayWayResponse> getPayWay(@Url String url, @Field("data") String param);


    @FormUrlEncoded
    @POST
    Observable<QuickUpdateResponse> checkQuickUpdate(@Url String url, @Field("data") String param);


    /**
     * Payment detail query, parsed into BuniessPayRespones.
     */
    @FormUrlEncoded
    @POST
    Observable<BuniessPayRespones> queryPayDetail(@Url String url, @Field("data") String param);



}
