/*
 * Declares the Retrofit endpoints of the cost-control flow, each returning an RxJava 1 Observable
 * that emits the parsed response. Every call is a form-encoded POST whose only field, data,
 * carries a request the caller has already serialized to a JSON string. sendCode posts to a fixed
 * path resolved against the client's base URL. The other four take the full URL through @Url, so
 * the caller builds it, as CostControlPre does by prefixing Config.url.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.biz;

import cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean.CostControlListItemRespone;
import cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean.OpenCostControlResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ICostContorlBiz {

    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendCodeResponse> sendCode(@Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QueryPowerListResponse> querypowerlist(@Url String url, @Field("data") String body);

    @FormUrlEncoded
    @POST
    Observable<AddPowerInfoResponse> addpowerinfo(@Url String url, @Field("data") String body);

    @FormUrlEncoded
    @POST
    Observable<CostControlListItemRespone>  signFromList(@Url String url, @Field("data") String body);

    @FormUrlEncoded
    @POST
    Observable<OpenCostControlResponse>  sign(@Url String url, @Field("data") String body);


}
