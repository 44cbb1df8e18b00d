/*
 * Declares the Retrofit endpoints used by the bill-payment flow, each returning an RxJava
 * rx.Observable. Every method is a form-encoded POST whose target comes from the caller's @Url
 * argument, and the whole request body travels in one form field named data. Every reply except
 * one is wrapped in ApiResponse around a per-call bean. getAddPros instead maps the body straight
 * to ProvinceInfoResponse. The interface fixes no paths or shared state, so callers choose the
 * address and the payload text for every call.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.biz;

import cn.com.zalnevex.pay.activity.bill.bean.ContinuePayBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.BindPowerUserPhoneVerifyBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.CancelSaleOrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.IsUpgradeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.OrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QbindedCardBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QuickPayBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.BillDetailBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BillData;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IJiCaiZhangDanBiz {

    /**
     * Retrofit URL-form-encodes the data value itself, so callers pass the already serialized
     * payload text and must not encode it a second time.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BindPowerUserPhoneVerifyBean>> bindPowerUserPhoneVerify(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<SendPhoneCodeBean>> sendPhoneCode(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBean>> queryUserInfo(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<UnPWDPayMarkBean>> unPWDPayMark(@Url String url, @Field("data") String data);

    /**
     * 查询电费数据
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BillData>> queryScanBill(@Url String url, @Field("data") String data);

    /**
     * 继续支付
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ContinuePayBean>> continuePay(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QbindedCardBean>> qBindedCard(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BillDetailBean>> getQuerytxnrecordsdb(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QuickPayBean>> quickPay(@Url String url, @Field("data") String data);

    /**
     * PayResult is the reply type here and in dfbPay, so code that handles a payment outcome can
     * treat both calls the same way.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PayResult>> orderPay(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OrderBean>> order(@Url String url, @Field("data") String data);

    //添加电力客户编号
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<AddElecCustomBean>> addElecCustom(@Url String url, @Field("data") String data);

    //取消交易接口order
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<CancelSaleOrderBean>> cancelSaleOrder(@Url String url, @Field("data") String data);

    /**
     * 检测更新
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<IsUpgradeBean>> isUpgrade(@Url String isUpgrade, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PayResult>> dfbPay(@Url String url, @Field("data") String data);

    /**
     * This reply is not wrapped in ApiResponse, so ProvinceInfoResponse itself has to match the
     * whole response body rather than only its payload part.
     */
    @FormUrlEncoded
    @POST
    Observable<ProvinceInfoResponse> getAddPros(@Url String url, @Field("data") String data);
}
