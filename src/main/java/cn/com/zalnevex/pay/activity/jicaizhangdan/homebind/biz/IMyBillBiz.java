/*
 * Retrofit service for two form-encoded POST calls whose full URL is supplied at call time through
 * @Url, each sending its payload as a single form field named data.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.biz;

import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillResponse;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QuerySignResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IMyBillBiz {
    /**
     * The bill query returns its bean directly, while the sign-result query below wraps it in an
     * ApiResponse envelope.
     */
    @FormUrlEncoded
    @POST
    Observable<QueryBillResponse> requestDillData(@Url String url, @Field("data") String data);
    /**
     * 查询签约结果
     *
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<QuerySignResult>> querySignresult(@Url String url, @Field("data") String data);
}
