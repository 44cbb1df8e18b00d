/*
 * Declares the Retrofit call that posts one form field named data to the card list endpoint and
 * returns an RxJava Observable of the parsed card list.
 */
package cn.com.zalnevex.pay.moudle.pay.bank;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IBankList {
    @FormUrlEncoded
    @POST("rest/cardlistmob/qurypaycardlist")
    Observable<ApiResponse<BankListResultModel>> qBindedCard(@Field("data") String context);
}
