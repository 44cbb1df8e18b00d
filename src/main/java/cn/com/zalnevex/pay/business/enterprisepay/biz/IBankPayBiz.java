/*
 * Declares the Retrofit form-encoded POST endpoints of the enterprise bank-pay service. Each one
 * sends its whole request as one JSON string in the form field "data" and returns an RxJava 1
 * Observable of the typed response.
 */
package cn.com.zalnevex.pay.business.enterprisepay.biz;

import cn.com.zalnevex.pay.business.enterprisepay.bean.DeleteAccountListResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryResultMsgResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The presenters in this package build it with
 * RetrofitClient.getInstance(context).create(IBankPayBiz.class). On their old payment paths they
 * call frozeaccount and queryentaccountlisthistory with JSON made by GsonUtils.
 */
public interface IBankPayBiz {

    //查询账户信息历史
    @FormUrlEncoded
    @POST("rest/icbcpayment/queryentaccountlisthistory")
    Observable<QueryAccountListResponse>queryentaccountlisthistory(@Field("data") String request);

    //查询结果消息
    @FormUrlEncoded
    @POST("rest/icbcpayment/queryresultmsg")
    Observable<QueryResultMsgResponse> queryresultmsg(@Field("data") String request);

    //冻结账户
    @FormUrlEncoded
    @POST("rest/icbcpayment/frozeaccount")
    Observable<FrozeAccountResponse> frozeaccount(@Field("data") String request);

    //删除账户信息历史
    @FormUrlEncoded
    @POST("rest/icbcpayment/delentaccountlisthistory")
    Observable<DeleteAccountListResponse> delentaccountlisthistory(@Field("data") String request);
}
