/*
 * Retrofit service used by RedPackPre. Each method POSTs a form-encoded body whose single field
 * data holds a JSON string to a full URL given per call, and returns an RxJava 1 Observable of the
 * parsed response. getQueryIntegral and getRedPackCount share the RedPackBlance payload type.
 */
package cn.com.zalnevex.pay.business.redpackage.biz;

import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IRedPackBiz {
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackBlance>> getQueryIntegral(@Url String url, @Field("data") String json);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedPackBlance>> getRedPackCount(@Url String url, @Field("data") String json);

    @FormUrlEncoded
    @POST
    Observable<RedenvelopesResponse> redenvelopes(@Url String url, @Field("data") String json);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryAssetInfo>> queryAssertInfo(@Url String url, @Field("data") String json);
}
