/*
 * Declares the two calls of the water charge check step: placing an order and fetching the payment
 * channel list.
 */
package cn.com.zalnevex.pay.business.lifepay.water.biz;

import cn.com.zalnevex.pay.business.lifepay.water.bean.WaterPayTypeListResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.OrderResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface IWaterChargeCheckBiz {

    @FormUrlEncoded
    @POST("{url}rest/publicutility/order")
    Observable<OrderResponse> order(@Path(value = "url",encoded = true)String pathaddress,
                                    @Field("data")String data);

    //缴费通道
    @FormUrlEncoded
    @POST
    Observable<WaterPayTypeListResponse> payTypeList(@Url String url,
                                                     @Field("data") String data);



}
