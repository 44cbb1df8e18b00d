/*
 * Declares the withholding (automatic bill payment) endpoints as a Retrofit service. Each endpoint
 * is a form-encoded POST whose whole request travels as one string in the form field "data"; the
 * presenters fill it with Gson-serialized request objects. Calls return RxJava 1 Observables of
 * typed responses, so nothing is sent until something subscribes. The presenters build an
 * implementation with RetrofitClient.getInstance(context).create and subscribe through
 * RetrofitClient.execute with a BaseSubscriber. Most methods have a fixed path resolved against
 * the client's base URL, but four take their target from a @Url argument instead.
 */
package cn.com.zalnevex.pay.business.elewithhold.biz;

import cn.com.zalnevex.pay.activity.redpackage.RedPackageBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignList;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SharepoliteResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IEleWithHoldBiz {
    /**
     * 查询自动缴费是否开启
     */
    @FormUrlEncoded
    @POST("rest/withhold/queryEntrance")
    Observable<QueryEntranceResponse> queryStatus(@Field("data") String data);

    /**
     * 查询自动缴费签约列表
     */
    @FormUrlEncoded
    @POST("rest/paymentRe/queryAutoList")
    Observable<AutoPaySignList> queryAutoList(@Field("data") String data);

    /**
     * 设置默认缴费方式
     */
    @FormUrlEncoded
    @POST("rest/withhold/setPayWay")
    Observable<SetPayWayResponse> setPayWayMethod(@Field("data") String data);

    /**
     * 查询默认缴费方式
     */
    @FormUrlEncoded
    @POST("rest/withhold/queryPaymentMethod")
    Observable<PaymentListResponse> queryPaymentMethod(@Field("data") String data);

    /**
     * 更新默认缴费方式
     */
    @FormUrlEncoded
    @POST("rest/withhold/updatePaymentMethod")
    Observable<UpdatePaymentMethodResponse> updatePaymentMethod(@Field("data") String data);

    /**
     * 银行卡签约
     */
    @FormUrlEncoded
    @POST("rest/withholdBank/gotoPayment")
    Observable<GotoPaymentResponse> gotoPayment(@Field("data") String data);

    /**
     * 查询是否设置密码
     */
    @FormUrlEncoded
    @POST("rest/powerinfo/queryispwd")
    Observable<ApiResponse<PayPasswordCheckerRespone>> queryIspwd(@Field("data") String data);

    /**
     * 协议签约
     */
    @FormUrlEncoded
    @POST
    Observable<SharepoliteResponse> sharepolite(@Url String url, @Field("data") String data);

    /**
     * 自动缴费
     */
    @FormUrlEncoded
    @POST
    Observable<AutoPyamentResponse> autoPyament(@Url String url, @Field("data") String data);

    /**
     * 解约
     */
    @FormUrlEncoded
    @POST("rest/withhold/surrenderPyament")
    Observable<SurrenderPyamentResponse> surrenderPyament(@Field("data") String data);

    /**
     * 活期宝签约
     */
    @FormUrlEncoded
    @POST
    Observable<SignHQBResponse> signHuoQiBaoPay(@Url String url, @Field("data") String data);

    /**
     * 自动缴费解约
     */
    @FormUrlEncoded
    @POST("rest/withhold/autoPaymentCancelSign")
    Observable<AutoPaymentCancelSignResponse> autoPaymentCancelSign(@Field("data") String data);

    /**
     * Unlike most calls here, the result is wrapped in ApiResponse, as queryIspwd's is, so callers
     * read the RedPackageBean out of that wrapper rather than from a dedicated response class.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackageBean>> getSmallRed(@Url String url, @Field("data") String data);


}
