/*
 * Declares the Retrofit endpoints for bill and transaction detail lookups, two cancel calls, a
 * bank list query and a continue-pay call. Every method posts a form-encoded body with a single
 * field named data, and the caller prepares that string itself. Most methods return an Observable
 * of ApiResponse wrapping a bean from the bill bean package; getInvoice and billMakeUpQuery
 * instead return their response class directly. Methods with a bare @POST take the target address
 * as a @Url argument, while the rest use a fixed path resolved against the Retrofit base URL.
 */
package cn.com.zalnevex.pay.activity.bill;

import cn.com.zalnevex.pay.activity.bill.bean.BankListBean;
import cn.com.zalnevex.pay.activity.bill.bean.BillRecordBean;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSale4WellBean;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.bean.CashBean;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.bean.ContinuePayBean;
import cn.com.zalnevex.pay.activity.bill.bean.GuaranteeBean;
import cn.com.zalnevex.pay.activity.bill.bean.RechargeBean;
import cn.com.zalnevex.pay.activity.bill.bean.RefundBean;
import cn.com.zalnevex.pay.activity.bill.bean.RepaymentDetailBean;
import cn.com.zalnevex.pay.activity.bill.bean.SaftDetailBean;
import cn.com.zalnevex.pay.activity.bill.bean.TransferBean;
import cn.com.zalnevex.pay.activity.bill.bean.WellEleBean;
import cn.com.zalnevex.pay.activity.bill.bean.WithHoldBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. With the RxJava 1 call
 * adapter, each returned Observable sends its request only when subscribed, and subscribing again
 * sends the request again.
 */
public interface IBillBiz {
    /**
     * A fixed relative path with no leading slash is appended to the base URL's path rather than
     * replacing it, so changing the base URL moves every fixed-path endpoint here together.
     */
    @FormUrlEncoded
    @POST("rest/consumeunionmob/cotinuePay")
    Observable<ApiResponse<ContinuePayBean>> continuePay(@Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BillRecordBean>> queryTXNRecordsNew(@Url String url,@Field("data") String data);

    /**
     * e收宝支付详情查询
     * **/
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ConsumeBean>> queryTerminalDetail(@Url String url,@Field("data") String data);

    /**
     * 实名认证记录详情查询
     * **/
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<SaftDetailBean>> getApplyDetail(@Url String url, @Field("data") String data);

    /**
     * 得到电子发票信息
     * **/
    @FormUrlEncoded
    @POST
    Observable<GetInvoiceResponse> getInvoice(@Url String url, @Field("data") String orderNo);

    /**
     * 理财详情查询
     * **/
    @FormUrlEncoded
    @POST("rest/transfermob/querylcdetail")
    Observable<ApiResponse<ConsumeBean>> queryTreasureDetail(@Field("data") String data);
    /**
     * 转帐支付详情
     * **/
    @FormUrlEncoded
    @POST("rest/transfermob/querytransferdetail")
    Observable<ApiResponse<TransferBean>> queryTransferDetail(@Field("data") String data);

    /**
     * 还款详情
     * **/
    @FormUrlEncoded
    @POST("rest/transfermob/repaymentDetail")
    Observable<ApiResponse<RepaymentDetailBean>> queryRepaymentDetail(@Field("data") String data);

    /**
     * 保险详情
     * **/
    @FormUrlEncoded
    @POST("rest/transfermob/insurancedetail")
    Observable<ApiResponse<GuaranteeBean>> qGuaranteeDetailOrder(@Field("data") String data);

    /**
     * 宝付支付详情查询
     */
    @FormUrlEncoded
    @POST("rest/consumemob/qdetailorder")
    Observable<ApiResponse<ConsumeBean>> qDetailOrder(@Field("data") String data);

    /**
     * 银联支付撤销
     **/
    @FormUrlEncoded
    @POST("rest/consumeunionmob/cancelSaleOrder")
    Observable<ApiResponse<CancelSaleBean>> cancelSaleOrder(@Field("data") String data);

    /**
     * 宝付还款详情查询
     * **/
    @FormUrlEncoded
    @POST("rest/withhold/consumemob/qdetailorder")
    Observable<ApiResponse<ConsumeBean>> qWithHoldDetailOrder(@Field("data") String data);

    /**
     * 充值详情查询
     * **/
    @FormUrlEncoded
    @POST("rest/rechargemob/qdetailorder")
    Observable<ApiResponse<RechargeBean>> rechargeDetailOrder(@Field("data") String data);

    /**
     * 提现详情
     * **/
    @FormUrlEncoded
    @POST("rest/cardlistmob/withdrawaldetail")
    Observable<ApiResponse<CashBean>> withDrawALDetail(@Field("data") String data);

    /**
     * 退货详情
     * **/
    @FormUrlEncoded
    @POST("rest/returnmob/qdetailorder")
    Observable<ApiResponse<RefundBean>> returnDetailOrder(@Field("data") String data);

    /**
     * 银行列表
     * **/
    @FormUrlEncoded
    @POST("rest/cardlistmob/querybanklist")
    Observable<ApiResponse<BankListBean>> queryBankList(@Field("data") String data);

    /**
     * 国网支付查询
     * **/
    @FormUrlEncoded
    @POST("rest/wells/consumeinfo")
    Observable<ApiResponse<WellEleBean>> queryWellEleDetail(@Field("data") String data);
    /**
     * 国网撤销
     * **/
    @FormUrlEncoded
    @POST("rest/wells/cancelorder")
    Observable<ApiResponse<CancelSale4WellBean>> cancelSaleOrder4Well(@Field("data") String data);
    /**
     * 光伏详情查询
     */
    @FormUrlEncoded
    @POST("rest/photovoltaic/queryGfDetail")
    Observable<ApiResponse<WithHoldBean>> queryWithHoldDetail(@Field("data") String data);

    /**
     * 查询日结单详情
     */
    @FormUrlEncoded
    @POST
    Observable<QueryBillMakeUpResponse> billMakeUpQuery(@Url String url, @Field("data") String serialNumber);
}
