/*
 * Declares one Retrofit call that posts a form field named data to a path resolved against the
 * client's base URL; its response maps directly to SendPhoneCodeDto, with no ApiResponse wrapper.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.biz;

import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetMessageCodeBiz {
    /**
     * 发送短信验证码
     * @param data 表单data参数
     */
    @POST("rest/phonecodemob/sendphonecode")
    @FormUrlEncoded
    Observable<SendPhoneCodeDto> sendMessageCode(@Field("data") String data);
}
