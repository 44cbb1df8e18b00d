/*
 * Retrofit service for the electricity payment screens. Each method POSTs one form-encoded field
 * named data, carrying a JSON string, and returns an RxJava 1 Observable of an ApiResponse.
 */
package cn.com.zalnevex.pay.activity.electricity;

import cn.com.zalnevex.pay.activity.electricity.bean.FastPayChoiceBean;
import cn.com.zalnevex.pay.activity.electricity.bean.QueryBankCardBean;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IElectricityBiz {
    @POST("rest/cardlistmob/querybanklist")
    @FormUrlEncoded
    public Observable<ApiResponse<QueryBankCardBean>> getBankCardList(@Field("data") String data);

    @POST
    @FormUrlEncoded
    public Observable<ApiResponse<FastPayChoiceBean>> bankFastPay(@Url String url, @Field("data") String data);

    @POST("rest/consumeunionmob/orderpay")
    @FormUrlEncoded
    public Observable<ApiResponse<PayResult>> onSure2(@Field("data") String data);

    @POST("rest/consumeunionmob/quickpay")
    @FormUrlEncoded
    public Observable<ApiResponse<PayResult>> onSure3(@Field("data") String data);
}
