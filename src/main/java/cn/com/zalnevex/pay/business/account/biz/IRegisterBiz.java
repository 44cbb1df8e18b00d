/*
 * Retrofit service for registration: send an SMS code, check a login ID, register, and make a
 * second register call. Each method is a form-encoded POST with one field named data. checkLoginId
 * and registSetPayPwd return a raw ApiResponse with no typed payload.
 */
package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.RegisterDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IRegisterBiz {

    /**
     * 发送短信验证码
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data") String para);

    /**
     * 登录账号校验
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/checkLoginId")
    Observable<ApiResponse> checkLoginId(@Field("data") String para);

    /**
     * 注册
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/register")
    Observable<RegisterDto> doRegiste(@Field("data") String para);

    /**
     * Posts to hxuserinfomob/register, which is a different path from doRegiste's
     * hxuserinfomobunify/register, and returns an untyped ApiResponse.
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/register")
    Observable<ApiResponse> registSetPayPwd(@Field("data") String para);
}
