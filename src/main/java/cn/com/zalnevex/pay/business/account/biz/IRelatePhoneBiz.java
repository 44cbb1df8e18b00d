/*
 * Retrofit service for linking a phone to a power account: send an SMS code, then post to
 * updatePowerUserNologin or powerLoginBindPhone. Each method is a form-encoded POST with one field
 * named data that returns an RxJava Observable.
 */
package cn.com.zalnevex.pay.business.account.biz;

import cn.com.zalnevex.pay.business.account.bean.response.BindPhoneDto;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IRelatePhoneBiz {

    /**
     * 发送短信验证码
     *
     * @param para
     * @return
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data") String para);

    /**
     * Returns a RelatePhoneDto, unlike the bind call below, which returns a BindPhoneDto.
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/updatePowerUserNologin")
    Observable<RelatePhoneDto> updatePowerUserNologin(@Field("data") String para);

    @FormUrlEncoded
    @POST("rest/powerinfo/powerLoginBindPhone")
    Observable<BindPhoneDto> powerLoginBindPhone(@Field("data") String para);
}
