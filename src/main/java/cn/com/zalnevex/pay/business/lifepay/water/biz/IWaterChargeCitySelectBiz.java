/*
 * Declares the single Retrofit call that fetches the city list for choosing a water charge region.
 */
package cn.com.zalnevex.pay.business.lifepay.water.biz;

import cn.com.zalnevex.pay.business.lifepay.water.bean.response.CitySelectResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Its method posts the data form field to rest/publicutility/querycity beneath the unencoded
 * pathaddress.
 */
public interface IWaterChargeCitySelectBiz {

    //QUERYCITY 城市列表
    @FormUrlEncoded
    @POST("{url}rest/publicutility/querycity")
    Observable<CitySelectResponse> querycity(@Path(value = "url",encoded = true)String pathaddress,
                                             @Field("data")String data);
}
