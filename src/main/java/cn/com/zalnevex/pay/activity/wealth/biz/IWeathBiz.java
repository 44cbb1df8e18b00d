/*
 * Declares Retrofit endpoints for the wealth card flows. Each is a form-encoded POST whose whole
 * body is one "data" field, sent to the absolute URL passed on each call through @Url. Retrofit
 * builds the implementation, as BankListActivity does through RetrofitClient, and each method
 * returns an RxJava 1 Observable that sends the request when subscribed.
 */
package cn.com.zalnevex.pay.activity.wealth.biz;

import cn.com.zalnevex.pay.activity.wealth.response.CheckSignInfo;
import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.activity.wealth.response.Querybanklist;
import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.activity.wealth.response.Querywithdrawcard;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.BankCradSolveResponse;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IWeathBiz {

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> delwithdrawcard(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Querywithdrawcard>> querywithdrawcard(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Querybanklist>> querybanklist(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Identityverapply>> identityverapply(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Querycertnoforidentity>> querycertnoforidentity(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> bindcardnew(@Url String url, @Field("data")String data);



    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BindQuickCardModel>> bindquickcard(@Url String url, @Field("data")String data);
    
    
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<CheckSignInfo>> checkSignInfo(@Url String url, @Field("data")String data);
    
    /**
     * Unlike the other eight methods, the body is parsed straight into BankCradSolveResponse with
     * no ApiResponse wrapper around it.
     */
    @FormUrlEncoded
    @POST
    Observable<BankCradSolveResponse> bankCradSolve(@Url String url, @Field("data")String data);


}
