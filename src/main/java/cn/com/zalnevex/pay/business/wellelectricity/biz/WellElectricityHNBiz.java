/*
 * Retrofit service for three rest/wellshn endpoints, each posting one form field named data and
 * emitting its result inside ApiResponse through an RxJava 1 Observable. It is kept apart from
 * WellElectricityBiz, and it repeats none of the rest/wellshn calls declared there.
 */
package cn.com.zalnevex.pay.business.wellelectricity.biz;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * A service created from this interface exposes only these three calls.
 */
public interface WellElectricityHNBiz {
    /**查询参数
     */
    @POST("rest/wellshn/queryInElectricity")
    @FormUrlEncoded
    Observable<ApiResponse<QueryInElectricityBean>> queryInElectricity(@Field("data") String data);

    /**
     * 查询井信息和详情
     */
    @POST("rest/wellshn/checkinfo")
    @FormUrlEncoded
    Observable<ApiResponse<CheckWellDetailInfoResponseHN>> queryWellDetailHN(@Field("data") String data);

    /**
     * 开通井使用服务
     */
    @POST("rest/wellshn/makeusepower")
    @FormUrlEncoded
    Observable<ApiResponse<MakeUsePowerResponse>> makeUsePowerHN(@Field("data") String data);
}
