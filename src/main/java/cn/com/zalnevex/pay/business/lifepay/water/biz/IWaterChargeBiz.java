/*
 * Declares the Retrofit endpoints of the water charge flow: artno lookup, city history, input
 * fields, payment order lookup and immediate payment. Each method posts one form field named data
 * to a path under rest/publicutility and returns an RxJava 1 Observable of the matching typed
 * response, so the HTTP call runs only once something subscribes.
 */
package cn.com.zalnevex.pay.business.lifepay.water.biz;

import cn.com.zalnevex.pay.business.lifepay.water.bean.response.ImmediatePaymentResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryArtnoResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryCityHistoryResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryInputFieldResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryPaymentOrderResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface IWaterChargeBiz {

    /**
     * pathaddress replaces {url} without URL-encoding, so it may hold slashes, and it must end in
     * a separator for rest/ to join onto it; data is the single form value posted as the body.
     */
    @FormUrlEncoded
    @POST("{url}rest/publicutility/queryartno")
    Observable<QueryArtnoResponse> queryArtno(@Path(value = "url", encoded = true) String pathaddress,
                                              @Field("data") String data);

    /**
     * Returns the city history reply; like every method here, it follows the same {url} and data
     * conventions described above.
     */
    @FormUrlEncoded
    @POST("{url}rest/publicutility/querycityhistory")
    Observable<QueryCityHistoryResponse> querycityhistory(@Path(value = "url", encoded = true) String pathaddress,
                                                          @Field("data") String data);

    //查询要输入的字段
    @FormUrlEncoded
    @POST("{url}rest/publicutility/queryinputfield")
    Observable<QueryInputFieldResponse> queryinputfield(@Path(value = "url", encoded = true) String pathaddress,
                                                        @Field("data") String data);

    /**
     * Looks up the payment order.
     */
    @FormUrlEncoded
    @POST("{url}rest/publicutility/queryPaymentOrder")
    Observable<QueryPaymentOrderResponse> queryPaymentOrder(@Path(value = "url", encoded = true) String pathaddress,
                                                            @Field("data") String data);

    //立即缴费
    @FormUrlEncoded
    @POST("{url}rest/publicutility/immediatePayment")
    Observable<ImmediatePaymentResponse> immediatePayment(@Path(value = "url", encoded = true) String pathaddress,
                                                          @Field("data") String data);

}
