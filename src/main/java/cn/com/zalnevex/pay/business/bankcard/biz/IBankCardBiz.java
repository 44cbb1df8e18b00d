/*
 * Retrofit service for the presenter's older request paths: each method posts a form-encoded body
 * whose single field "data" carries a JSON string, and returns an RxJava 1 Observable of the
 * parsed response. Four methods take the full address through @Url, so the caller picks the
 * endpoint, while addCard posts to a path fixed relative to the client's base URL.
 */
package cn.com.zalnevex.pay.business.bankcard.biz;

import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListResponse;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryResponse;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddCardResp;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IBankCardBiz {

    @FormUrlEncoded
    @POST
    Observable<SupportBankListResponse> querybanklist(@Url String url, @Field("data") String param);

    @FormUrlEncoded
    @POST
    Observable<BindCardListResponse> bindCardList(@Url String url, @Field("data") String param);


    @FormUrlEncoded
    @POST
    Observable<ApiResponse<IdentityQuery>> identityQuery(@Url String url, @Field("data") String param);


    @FormUrlEncoded
    @POST
    Observable<BindQuickCardQueryResponse> bindQuickCardQuery(@Url String url, @Field("data") String param);


    @FormUrlEncoded
    @POST("rest/genpower/addCard")
    Observable<ApiResponse<AddCardResp>> addCard(@Field("data") String param);


}
