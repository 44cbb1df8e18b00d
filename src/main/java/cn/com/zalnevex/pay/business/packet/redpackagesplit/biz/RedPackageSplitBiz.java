package cn.com.zalnevex.pay.business.packet.redpackagesplit.biz;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToPhoneFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToWeiXinFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.SmallRedPlaceOrderResponse;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Intro: 红包拆分biz接口
 */

public interface RedPackageSplitBiz {

    /**
     * 赠送给电话联系人
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<GiveToPhoneFriendResponse> giveToPhoneFriend(@Url String url, @Field("data") String data);

    /**
     * 赠送给微信好友
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<GiveToWeiXinFriendResponse> giveToWeiXinFriend(@Url String url, @Field("data") String data);

    /**
     * 小额下单
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<SmallRedPlaceOrderResponse> smallRedPlaceOrder(@Url String url, @Field("data") String data);

    /**
     *  免密支付标识查询接口
     *  @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/unpwdpaymark")
    Observable<ExemptPWDResponse> checkExemptPWD(
            @Field("data") String data);

    /**
     * 检查一键升级接口
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/cardlistmob/isupgrade")
    Observable<QuickUpdateResponse> checkQuickUpdate(
            @Field("data") String data);

    /**
     * 用户信息查询接口
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/queryuserinfo")
    Observable<UserInfoResponse> queryUserInfo(
            @Field("data") String data);

    /**
     * 获取令牌
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> getToken(@Url String url, @Field("data") String data);
}
