/*
 * Retrofit service contract for the electricity payment calls: each method sends a form-encoded
 * POST whose only field is "data" and returns an rx Observable of the response bean. Endpoints are
 * reached in three ways: a fixed relative path resolved against the Retrofit base URL, a whole URL
 * passed in through @Url, or, for getEleUserList, a caller-supplied prefix placed before a fixed
 * path through an encoded @Path. Most methods return their bean directly, while powerSwitch and
 * shanxisigncard wrap it in ApiResponse. Nothing here builds the "data" string; the caller
 * supplies it already prepared.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.biz;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerSwitchResp;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRep;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface IElecBiz {

    /**
     * 获取电力客户信息
     */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/qcustinfo")
    Observable<EleUserInfoResponse> getEleUserInfo(@Field("data") String data);

    /**
     * 获取电力客户信息
     */
    @Deprecated
    @FormUrlEncoded
    @POST("rest/consumeunionmob/qcustomerinfoapp")
    Observable<EleUserInfoResponse> getEleUserInfoByCode(@Field("data") String data);


    /**
     * 获取电力用户列表
     */
    @FormUrlEncoded
    @POST("{url}rest/consumeunionmob/queryuser")
    Observable<EleUserListResponse> getEleUserList(@Path(value = "url", encoded = true) String url, @Field("data") String data);

    /**
     * 获取手机信息
     */
    @FormUrlEncoded
    @POST
    Observable<PhoneMsgRespones> getPhoneMsg(@Url String url, @Field("data") String data);


    /**
     * 获取电力用户历史列表
     */
    @FormUrlEncoded
    @POST("rest/paymentRe/queryDkPowerHistroyUsers")
    Observable<EleUserListResponse> queryDkPowerHistroyUsers(@Field("data") String data);


    /**
     * 销售以及销售后查询服务
     */
    @FormUrlEncoded
    @POST
    Observable<PowerRechargeSaleOrderResponse> powerRechargeSaleOrder(@Url String url, @Field("data") String data);


    /**
     * 余额补写
     */
    @FormUrlEncoded
    @POST
    Observable<BillMakeUpResponse> billBakeUp(@Url String url, @Field("data") String data);


    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST
    Observable<EleSubmitOrderResponse> submitOrder(@Url String url, @Field("data") String data);

    /**
     * 获取电力用户信息
     */
    @FormUrlEncoded
    @POST
    Observable<EleUserInfoResponse> querycustomerinfozj(@Url String url, @Field("data") String data);


    /**
     * 入口
     */
    @POST("rest/withhold/queryEntrance")
    @FormUrlEncoded
    Observable<QueryEntranceResponse> queryEntrance(@Field("data") String data);


    /**
     * 销售---充值一体POST
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PowerSwitchResp>> powerSwitch(@Url String url, @Field("data") String data);


    /**
     * 查询用户信息
     */
    @FormUrlEncoded
    @POST
    Observable<QueryUserInfoNXResponse> queryUserInfoNX(@Url String url, @Field("data") String data);


    /**
     * 一般更正
     */
    @FormUrlEncoded
    @POST
    Observable<AgreedRechargeNXResponse> agreedRechargeNX(@Url String url, @Field("data") String data);

    /**
     * 查询陕西欠费 并签约
     **/
    @FormUrlEncoded
    @POST("rest/consumeunionmob/shanxisigncard")
    Observable<ApiResponse<ShanXiSigncardRep>> shanxisigncard(@Field("data") String data);

    /**
     * 天津电费 续费缴纳预存
     **/
    @FormUrlEncoded
    @POST("rest/consumeunionmob/subscribe")
    Observable<TJSubcribResponse> tianjinSubscrib(@Field("data") String data);

    /**
     * 用电户信息 (coal-to-electric check; the 2.0 call is NetworkData.getPowerUserInfo)
     */
    @Deprecated
    @FormUrlEncoded
    @POST("rest/consumeunionmob/getpoweruserinfo")
    Observable<EleUserInfoResponse> getpoweruserinfo(@Field("data") String data);
}
