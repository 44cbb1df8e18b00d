/*
 * Declares the Retrofit endpoints for SMS codes, account binding, invoices, bill and power lists,
 * areas and order discounts, each returning an RxJava 1 Observable of its response type. Every
 * call is a form-encoded POST whose single "data" field carries the whole request as a JSON
 * string.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.biz;

import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaListResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryBillListResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IBindingAccountEleInvonceBiz {
    /**
     * The relative path is resolved against the base URL of the Retrofit instance that creates
     * this interface.
     */
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendCodeResponse> sendCode(@Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<EleAddPowerInfoResponse> addPowerInfo(@Url String url , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<GetInvoiceResponse> getInvoice(@Url String url,@Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QueryBillListResponse> queryBillList(@Url String url , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QueryPowerlistResponse> queryPowerList(@Url String url , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QEareaListResponse> qEarea(@Url String url , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<QueryMinusAmountResponse> queryMinusAmount(@Url String url , @Field("data") String data);
}
