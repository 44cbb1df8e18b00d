/*
 * Declares five Retrofit form POST calls for the withdraw flow. Each takes its full target address
 * as a @Url argument and sends one form field named data. Each returns an RxJava Observable of
 * ApiResponse wrapping a typed result. Retrofit generates the implementation, and a request only
 * goes out when the Observable is subscribed. Because the caller supplies the address, a Retrofit
 * base URL matters only when that string is relative.
 */
package cn.com.zalnevex.pay.activity.withdraw.biz;

import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawBindingBankCardRespond;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawCheckAccountRespond;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawOpenTiXianRespond;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawRechargeInputMoneyRespond;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface WithdrawBiz {

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<WithdrawBindingBankCardRespond>> bindingBankCard(@Url String url, @Field("data") String data);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<WithdrawCheckAccountRespond>> checkAccount(@Url String url, @Field("data") String data);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<WithdrawOpenTiXianRespond>> openTiXianBankCard(@Url String url, @Field("data") String data);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<WithdrawRechargeInputMoneyRespond>> rechargeInputMoney(@Url String url, @Field("data") String data);

    /**
     * Unlike the other four calls, this one returns QuickCardBean from the payment package rather
     * than a withdraw bean.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<QuickCardBean>> quickBankQuery(@Url String url, @Field("data") String data);

}
