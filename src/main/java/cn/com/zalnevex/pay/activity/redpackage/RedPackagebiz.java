/*
 * Declares the red-packet endpoints as a Retrofit interface whose implementation comes from
 * RetrofitClient.create, as ReceiveRedpacketActivity does. All twelve methods are form-encoded
 * POSTs that take the endpoint from the @Url argument, resolved against the client's base URL, and
 * send one form field named data holding a JSON string. Each returns an RxJava 1 Observable of
 * ApiResponse around a typed payload, and no request is sent until that Observable is subscribed.
 * Callers build the data string with GsonUtils.toJson on an ApiRequest and pass a RedPackage
 * constant as the URL, for example HB4080003 with getReceivedHis.
 */
package cn.com.zalnevex.pay.activity.redpackage;

import cn.com.zalnevex.pay.activity.redpackage.response.ReceiveRedPacketBean;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageBuyBean;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackagePlaceOrder;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageRegistBean;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShare;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShareCancel;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShareWX;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageYHQ;
import cn.com.zalnevex.pay.network.event.bean.SendCode;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface RedPackagebiz {

    /**
     * The url argument replaces any relative path, so a wrong constant reaches a different
     * endpoint with the same body shape.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageYHQ>> queryYhq(@Url String url, @Field("data") String json);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageBean>> getSmallRed(@Url String url, @Field("data") String json);

    /**
     * placeOrder and quickPay both decode into RedPackagePlaceOrder, while isRegister and
     * shareFriend share RedPackageRegistBean.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackagePlaceOrder>> placeOrder(@Url String url, @Field("data") String json);

    /**
     * 确认支付
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackagePlaceOrder>> quickPay(@Url String url, @Field("data") String json);

    /**
     * 购买红包
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageBuyBean>> buy(@Url String url, @Field("data") String json);

    /**
     * 开通红包
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageRegistBean>> isRegister(@Url String url, @Field("data") String json);

    /**
     * 好友分享
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageRegistBean>> shareFriend(@Url String url, @Field("data") String json);

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageShare>> share(@Url String url, @Field("data") String json);

    /**
     * 微信分享回调
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageShareWX>> shareWeixin(@Url String url, @Field("data") String json);

    /**
     * 微信分享回调取消
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageShareCancel>> shareWXCancel(@Url String url, @Field("data") String json);

    /**
     * 已收抢红包
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ReceiveRedPacketBean>> getReceivedHis(@Url String url, @Field("data") String json);

    /**
     * 发送红包验证码
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<SendCode>> sendCodeRedPackage(@Url String url, @Field("data") String json);


}
