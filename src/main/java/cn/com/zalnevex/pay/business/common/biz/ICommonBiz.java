/*
 * Declares the Retrofit endpoints behind the common requests. Each method sends a form-urlencoded
 * POST whose only field is data, carrying a string the caller has already built, and returns an
 * Observable of the parsed response. Paths take three forms. Fixed relative paths resolve against
 * the client's base URL. A {url} placeholder is filled with encoded = true, so slashes in the
 * caller's url stay path separators instead of being escaped. With @Url, the caller's string
 * replaces the base address for that call. share returns the raw ResponseBody instead of a parsed
 * bean.
 */
package cn.com.zalnevex.pay.business.common.biz;

import cn.com.zalnevex.pay.business.common.bean.InsureCheckResponse;
import cn.com.zalnevex.pay.business.common.bean.ProvinceResponse;
import cn.com.zalnevex.pay.business.common.bean.SysDateResponse;
import cn.com.zalnevex.pay.business.common.bean.UserResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Observable here is rx.Observable (RxJava 1). CommonPre consumes it through
 * RetrofitClient.execute and a BaseSubscriber, not through the RxJava 2 Observer it uses for
 * NetworkData calls.
 */
public interface ICommonBiz {
    /**
     * 查询地市
     */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/qprovince")
    Observable<ProvinceResponse> listProvince(@Field("data")String data);
    /**
     * 查询用户
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/queryuserinfo")
    Observable<UserResponse> updateUser(@Field("data")String data);
    /**
     * 删除查询的信息
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<ApiResponse> deleteInfo(@Path(value = "url",encoded = true)String url, @Field("data")String data);
    /**
     * 查询系统时间
     */
    @FormUrlEncoded
    @POST("rest/othermob/querydata")
    Observable<SysDateResponse> getSysDate(@Field("data")String data);
    /**
     *电子缴费地市查询接口
     */
    @FormUrlEncoded
    @POST
    Observable<ProvinceResponse> listEleProvince(@Url String url, @Field("data")String data);


    /**
     * 转赠试用保险校验
     * <p>
     * 参数：
     * url     地市链接
     * data    传递的参数
     *
     * @return {@link Observable<InsureCheckResponse>}
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<InsureCheckResponse> checkInsure(@Path(value = "url", encoded = true) String url,
                                                @Field("data") String data
    );

    /**
     * 分享相关请求
     *
     * @param shareUrl 请求地址
     * @param data     加密数据
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> share(@Url String shareUrl, @Field(value = "data") String data);

    /**
     * 验证码发送
     *
     * @param data 加密参数
     * @return {@link Observable<SendCodeResponse>}
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendCodeResponse> sendCode(@Field("data") String data);


    /**
     * 商城接口 验证码发送
     *
     * @param url  请求地址
     * @param data 加密参数
     * @return {@link Observable<SendCodeResponse>}
     */
    @FormUrlEncoded
    @POST
    Observable<SendCodeResponse> shopSendCode(@Url String url, @Field("data") String data);

}
