package cn.com.zalnevex.pay.activity.setting.pwd;

import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.response.BindTouchIdResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Password settings endpoints, each sending a single data form field.
 */
public interface IPwdSetBiz {

    /** 设置支付密码 */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/setpaypwd")
    Observable<ApiResponse<PwdSetBean>> setPayPwd(@Field("data") String para);

    /** 修改登录密码 */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/updateloginpwd")
    Observable<ApiResponse<PwdSetBean>> updateLoginPwd(@Field("data") String para);

    /** 重置密码，地址由调用方给出 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PwdSetBean>> resetLoginPWD(@Url String url, @Field("data") String para);

    /** 绑定指纹 */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/bindtouchid")
    Observable<BindTouchIdResponse> bindTouchId(@Field("data") String para);
}
