/*
 * Declares the photovoltaic module's Retrofit endpoints as RxJava Observables. Every method is a
 * form-encoded POST to a path relative to the client's base URL. Each one carries its whole
 * payload in a single form field named "data", which callers fill with a JSON string made by
 * serializing a request object. Presenters get an implementation through
 * RetrofitClient.getInstance(context).create(IPhotovoltaicBiz.class) and pass each returned
 * Observable, with a subscriber, to RetrofitClient.execute. The response body is mapped to the
 * declared type, either a DTO or an ApiResponse wrapper.
 */
package cn.com.zalnevex.pay.business.photovoltaic.biz;

import cn.com.zalnevex.pay.activity.forgetpassword.ReviseHouseHoldBean;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.DelCardResp;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.FindPwdDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicListDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.QuerySetterListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.QuerydataDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IPhotovoltaicBiz {
    /**
     * Posts to the othermob querydata path rather than the genpower group. The similarly named
     * sendphonecode and sendPhoneCode below are separate methods bound to different paths and
     * different response types.
     */
    @FormUrlEncoded
    @POST("rest/othermob/querydata")
    Observable<QuerydataDto> getSystemTime(@Field("data") String requestData);


    /**
     * 查询用户 户号列表
     */
    @POST("rest/genpower/querypowerlist")
    @FormUrlEncoded
    Observable<PhotovoltaicListDto> getUserList(@Field("data") String request);

    /**
     * 短信验证码发送
     */
    @POST("rest/phonecodemob/sendphonecode")
    @FormUrlEncoded
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data") String requestData);


    /**
     * 获取省接口
     */
    @POST("rest/genpower/qgenearea")
    @FormUrlEncoded
    Observable<ProvinceDto> getProvince(@Field("data") String request);


    /**
     * 添加用电户号
     */
    @POST("rest/genpower/powernoauth")
    @FormUrlEncoded
    Observable<AddPowerGenNoDto> addPowerGen(@Field("data") String request);


    /**
     * 查询签约状态
     */
    @POST("rest/genpower/signinfo")
    @FormUrlEncoded
    Observable<AddPowerGenNoDto> querySignInfo(@Field("data") String request);


    /**
     * 删除光伏电联号
     */
    @POST("rest/genpower/delgenpower")
    @FormUrlEncoded
    Observable<ApiResponse> delUserNo(@Field("data") String request);


    /**
     * 查询密码修改
     */
    @POST("rest/genpower/uppowerpd")
    @FormUrlEncoded
    Observable<ApiResponse<ReviseHouseHoldBean>> modifyPwd(@Field("data") String request);


    /**
     * 查询密码找回
     */
    @POST("rest/genpower/findpowerpd")
    @FormUrlEncoded
    Observable<FindPwdDto> findpwd(@Field("data") String request);

    /*
     * 无认证光伏电量查询签约
     */
    @POST("rest/genpower/powernosign")
    @FormUrlEncoded
    Observable<ApiResponse<SignSuccessModel>> powerNoSign(@Field("data") String data);

    /**
     * 删除卡
     */
    @POST("rest/genpower/delcard")
    @FormUrlEncoded
    Observable<ApiResponse<DelCardResp>> delcard(@Field("data") String request);

    /**
     * 发送验证码
     */
    @POST("rest/genpower/getsmscode")
    @FormUrlEncoded
    Observable<ApiResponse> sendPhoneCode(@Field("data") String request);

    /**
     * 查询全部关联交易账户
     */
    @POST("rest/genpower/querySettleList")
    @FormUrlEncoded
    Observable<ApiResponse<QuerySetterListResponse>> querySettleList(@Field("data") String requestData);

    /**
     * 修改签约账号
     */
    @POST("rest/genpower/updateSettleList")
    @FormUrlEncoded
    Observable<ApiResponse<UpdateSettleListResponse>> updateSettleList(@Field("data") String requestData);
}
