/*
 * Declares the form-encoded POST calls that a Retrofit client makes for the well service. Each
 * call sends its whole payload as one string field named data and returns an RxJava 1 Observable.
 * Most paths are relative, so Retrofit resolves them against the base URL of the instance that
 * creates the service, and the body is parsed into the bean inside ApiResponse. confirmPay and
 * qwellsarea take their full address from the caller through @Url and emit their bean with no
 * ApiResponse wrapper. Several calls come in pairs, one under rest/wells and an HN variant under
 * rest/wellshn, and each pair shares one response bean. With Retrofit's RxJava adapter, a request
 * is sent only when its Observable is subscribed.
 */
package cn.com.zalnevex.pay.business.wellelectricity.biz;

import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ConfirmPayResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface WellElectricityBiz {
    /**
     * 查询井信息和详情
     */
    @POST("rest/wells/checkinfo")
    @FormUrlEncoded
    Observable<ApiResponse<CheckWellDetailInfoResponse>> queryWellDetail(@Field("data") String data);
    /**
     * 查询井使用信息
     */
    @POST("rest/wells/wellmanage")
    @FormUrlEncoded
    Observable<ApiResponse<CheckWellUsingResponse>> queryWellUsing(@Field("data") String data);
    /**
     * Posts to rest/wells/usingpowerinfo but reads the body into the same CheckWellUsingResponse
     * as queryWellUsing, so a field change in that bean affects both calls.
     */
    @POST("rest/wells/usingpowerinfo")
    @FormUrlEncoded
    Observable<ApiResponse<CheckWellUsingResponse>> queryWellUsingInfo(@Field("data") String data);
    /**
     * 设置支付密码
     */
    @POST("rest/wells/setPayPwd")
    @FormUrlEncoded
    Observable<ApiResponse<SetPayPwdResponse>> setPayPwd(@Field("data") String data);
    /**
     * HN variant of setPayPwd: it sends the same single data field and gets back
     * SetPayPwdResponse, but its path lies under rest/wellshn, so the caller picks the backend by
     * which of the two methods it invokes.
     */
    @POST("rest/wellshn/setPayPwd")
    @FormUrlEncoded
    Observable<ApiResponse<SetPayPwdResponse>> setPayPwdHN(@Field("data") String data);
    /**
     * MakeUsePower 开通井使用服务
     */
    @POST("rest/wells/makeusepower")
    @FormUrlEncoded
    Observable<ApiResponse<MakeUsePowerResponse>> makeUsePower(@Field("data") String data);
    /**
     * FinishUsePower 终止使用服务
     */
    @POST("rest/wells/finishusepower")
    @FormUrlEncoded
    Observable<ApiResponse<FinishUsePowerResponse>> finishUsePower(@Field("data") String data);
    /**
     * Counterpart of finishUsePower under rest/wellshn; both calls are parsed into
     * FinishUsePowerResponse.
     */
    @POST("rest/wellshn/finishusepower")
    @FormUrlEncoded
    Observable<ApiResponse<FinishUsePowerResponse>> finishUsePowerHN(@Field("data") String data);
    /**
     * 请求地址由调用方传入
     */
    @POST
    @FormUrlEncoded
    Observable<ConfirmPayResponse> confirmPay(@Url String url, @Field("data") String data);
    /**
     * 请求地址由调用方传入
     */
    @POST
    @FormUrlEncoded
    Observable<QfeeControleAreaResponse> qwellsarea(@Url String url, @Field("data") String data);

    /**
     * 开通井服务查询
     */
    @POST("rest/wells/makeusepowerquery")
    @FormUrlEncoded
    Observable<ApiResponse<MakeUsePowerQueryResponse>> makeUsePowerQuery(@Field("data") String data);
    /**
     * Same request and MakeUsePowerQueryResponse as makeUsePowerQuery, sent to rest/wellshn
     * instead of rest/wells.
     */
    @POST("rest/wellshn/makeusepowerquery")
    @FormUrlEncoded
    Observable<ApiResponse<MakeUsePowerQueryResponse>> makeUsePowerQueryHN(@Field("data") String data);
    /**
     * 终止井服务查询
     */
    @POST("rest/wells/finishusepowerquery")
    @FormUrlEncoded
    Observable<ApiResponse<FinishUsePowerQueryResponse>> finishUsePowerQuery(@Field("data") String data);
    /**
     * Mirrors finishUsePowerQuery under rest/wellshn and shares FinishUsePowerQueryResponse with
     * it.
     */
    @POST("rest/wellshn/finishusepowerquery")
    @FormUrlEncoded
    Observable<ApiResponse<FinishUsePowerQueryResponse>> finishUsePowerQueryHN(@Field("data") String data);
    /**
     * 查询历史使用记录
     */
    @POST("rest/wells/queryrecords")
    @FormUrlEncoded
    Observable<ApiResponse<QueryRecordsResp>> queryrecords(@Field("data") String data);
    /**
     * 查询明细
     */
    @POST("rest/wells/recordsdetail")
    @FormUrlEncoded
    Observable<ApiResponse<RecordsDetailResp>> recordsdetail(@Field("data") String data);
    /**
     * 获取开关井历史列表
     */
    @POST("rest/wells/gethistorylist")
    @FormUrlEncoded
    Observable<ApiResponse<ExceptionOrdersDealBeanResp>> gethistorylist(@Field("data") String data);
    /**
     * 获取服务费领取进度列表
     */
    @POST("rest/wells/getwellleaderlist")
    @FormUrlEncoded
    Observable<ApiResponse<ExceptionOrdersBeanResp>> getwellleaderlist(@Field("data") String data);
    /**
     * 获取开关井需查询缴费返回信息
     */
    @POST("rest/wells/getwellbytxtid")
    @FormUrlEncoded
    Observable<ApiResponse<ExceptionOrdersInputBeanResp>> getwellbytxtid(@Field("data") String data);
    /**
     * 查询日历地区
     */
    @POST("rest/wells/getuploadendcode")
    @FormUrlEncoded
    Observable<ApiResponse<ExceptionOrdersUpLoadCodeBeanResp>> getuploadendcode(@Field("data") String data);
    /**
     * 检查一致性
     */
    @POST("rest/wells/getreadconsistent")
    @FormUrlEncoded
    Observable<ApiResponse<GetReadConsistentResp>> getReadConsistent(@Field("data") String data);

}
