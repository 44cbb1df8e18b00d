package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneRespone;
import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Password/registration helper endpoints, each sending a single data form field.
 */
public interface IPwdBiz {

    /** 图形验证码 */
    @FormUrlEncoded
    @POST("rest/powerinfo/getrandom")
    Observable<ApiResponse<GetRandomResponse>> getRandom(@Field("data") String para);

    /** 手机号是否已注册 */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/checkphone")
    Observable<ApiResponse<CheckPhoneRespone>> checkphone(@Field("data") String para);

    /** 校验短信验证码 */
    @FormUrlEncoded
    @POST("rest/phonecodemob/checkphonecode")
    Observable<CheckPhoneCodeDto> checkphonecode(@Field("data") String para);

    /** 注册时设置登录和支付密码 */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/registloginandpaypwds")
    Observable<ApiResponse> registLoginAndPayPwds(@Field("data") String para);
}
