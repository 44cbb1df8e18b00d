/*
 * Retrofit service for login: power login and its status check, password login, SMS-message login,
 * SMS code requests, the power SMS call and the province list. Every method is a form-encoded POST
 * sending one field named data and returns an RxJava Observable. Retrofit sends the request only
 * when that Observable is subscribed, so nothing happens until the caller subscribes.
 * sendphonecode and qprovince post to the same paths as the methods of the same name in
 * IForgetPswBiz, and they return the same Dto types.
 */
package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerDto;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginDto;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageDto;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPowerSmsDto;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginDto;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ILoginBiz {
    /**
     * 电力业务登陆
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/powerLogin")
    Observable<UniLoginDto> powerLogin(@Field("data") String data);

    /**
     * 查询用户是否登陆成功
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/checkloginpower")
    Observable<CheckLoginPowerDto> checkloginpower(@Field("data") String para);

    /**
     * 通用密码登录
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/logpwdlogin")
    Observable<CommonLoginDto> commLogin(@Field("data") String para);

    /**
     * Posts to the loginByMessage path under the same prefix as commLogin, and the result is a
     * LoginByMessageDto rather than a CommonLoginDto.
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/loginByMessage")
    Observable<LoginByMessageDto> loginByMessage(@Field("data") String para);

    /**
     * 申请获取短信验证码
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data") String para);

    /**
     * 电力实名认证
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/sendpowersms")
    Observable<SendPowerSmsDto> sendpowersms(@Field("data") String para);

    /**
     * 获取地区列表
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/qprovince")
    Observable<QrprovinceDto> qprovince(@Field("data") String para);

}
