/*
 * Retrofit service for the forgotten-password flow: send an SMS code, fetch the province list, and
 * recover the power password. Each method is a form-encoded POST whose only field, data, carries
 * the caller-built request string. Each returns an RxJava Observable of the typed response.
 */
package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.FindPwdDto;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IForgetPswBiz {
    /**
     * 发送短信验证码
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data") String para);

    /**
     * 获取地区列表
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/qprovince")
    Observable<QrprovinceDto> qprovince(@Field("data") String para);

    /**
     * 找回电力密码
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/findpowerpd")
    Observable<FindPwdDto> findpowerpd(@Field("data") String para);
}
