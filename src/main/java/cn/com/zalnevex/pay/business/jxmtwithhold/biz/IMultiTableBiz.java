/*
 * Declares the Retrofit service for two form-encoded POSTs whose full address is passed on each
 * call through @Url. Each call sends its JSON text as the single form field "data" and returns an
 * RxJava 1 Observable of the typed response.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.biz;

import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IMultiTableBiz {
    @POST
    @FormUrlEncoded
    Observable<MultiTableRecordResponse> record(@Url String url, @Field("data") String json);

    @POST
    @FormUrlEncoded
    Observable<MultiTablePrintBillResponse> printBill(@Url String url, @Field("data") String json);
}
