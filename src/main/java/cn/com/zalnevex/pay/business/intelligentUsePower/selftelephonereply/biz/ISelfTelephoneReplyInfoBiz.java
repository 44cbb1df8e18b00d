package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.biz;

import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 自助复电
 */

public interface ISelfTelephoneReplyInfoBiz {
    /**
     * 短信验证码
     * @param data
     * @return
     * url rest/phonecodemob/sendphonecode
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendCodeResponse> sendCode(@Field("data") String data);

    /**
     * 用户信息查询
     * @param data
     * @return
     * 全给 rest/consumeunionmob/qcustinfo
     */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/qcustinfo")
    Observable<EleUserInfoResponse> getEleUserInfo(@Field("data") String data);

    /**
     * 地区选择接口
     * @param data
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<QfeeControleAreaResponse> qfeeControleArea(@Url String url, @Field("data") String data);

    /**
     * 用户签约信息查询
     * @param data
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<QueryPowerListResponse> querypowerlist(@Url String url,@Field("data") String data);

    /**
     * 自助复电
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RestorPowerSelfResponse> restorpowerself(@Url String url,@Field("data") String data);

    /**
     * 添加信息
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<AddPowerInfoResponse> addpowerinfo(@Url String url, @Field("data") String data);

}
