/*
 * Declares the Retrofit calls for buying cards: province lookup, card products per province, and
 * two order submissions. Each call is a form-encoded POST with a single field named data that
 * holds the request as JSON, and each returns an RxJava Observable of its typed response. The base
 * url is inserted into the path with encoded set, so its slashes are kept rather than escaped.
 */
package cn.com.zalnevex.pay.business.packet.electricard.biz;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardOrderResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface IBuyElectriCardBiz {
    /**
     * 查询发卡省市
     */
    @POST("{url}czkApp/saleProvQuery")
    @FormUrlEncoded
    Observable<ProviceResponse> queryProvice(@Path(value = "url",encoded = true)String url, @Field("data")String data);
    /**
     * 每个省的充值卡信息
     */
    @POST("{url}czkApp/productQuery")
    @FormUrlEncoded
    Observable<ElectriCardInfoResponse> getElectriCardInfo(@Path(value = "url",encoded = true)String url,
                                                           @Field("data")String data);

    /**
     * 每个省的充值卡下单
     */
    @POST("{url}czkApp/orderSubmit")
    @FormUrlEncoded
    Observable<ElectriCardOrderResponse> getElectriCardOrder(@Path(value = "url",encoded = true)String url,
                                                             @Field("data")String data);
    /**
     * 充值卡下单最新接口
     */
    @POST("{url}shopmobilepay/rest/consumemob/tovehiclepayorder")
    @FormUrlEncoded
    Observable<ElectriCardNewOrderResponse> getElectriCardNewOrder(@Path(value = "url",encoded = true)String url,
                                                                   @Field("data")String data);
}
