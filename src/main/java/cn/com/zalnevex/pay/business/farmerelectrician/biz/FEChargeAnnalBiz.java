/*
 * Declares the Retrofit call for rural electricity payment records: a form-encoded POST whose
 * single data field carries the JSON request, returned as an RxJava 1 Observable.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.biz;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 农电缴费记录查询接口
 */

public interface FEChargeAnnalBiz {
    @POST("rest/transfermob/elecagriculte")
    @FormUrlEncoded
    Observable<FEChargeAnnalResponse> queryPaymentInformation(@Field("data") String data);
}
