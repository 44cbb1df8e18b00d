/*
 * Declares the Retrofit endpoints used by the scan and transfer screens. Each method posts a
 * form-encoded body whose only field, data, holds a JSON string the caller has already built. Each
 * returns an RxJava 1 Observable of the parsed reply. Fixed paths resolve against the Retrofit
 * instance's base URL.
 */
package cn.com.zalnevex.pay.activity.codescan;

import cn.com.zalnevex.pay.activity.codescan.bean.CodeScanResultBean;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoResponse;
import cn.com.zalnevex.pay.activity.codescan.bean.TransfeBean;
import cn.com.zalnevex.pay.activity.codescan.bean.UserInfoByPhoneModel;
import cn.com.zalnevex.pay.business.score.bean.ScoreExchangeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CodeScanBiz {
    @FormUrlEncoded
    @POST("rest/transfermob/transfer")
    Observable<ApiResponse<TransfeBean>> onSure(@Field("data") String json);

    @FormUrlEncoded
    @POST
    Observable<ScoreExchangeResponse> promotionStatus(@Url String url, @Field("data") String json);

    @FormUrlEncoded
    @POST("rest/hxuserinfomob/queryUserInfoByPho")
    Observable<ApiResponse<UserInfoByPhoneModel>> queryUserInfoByPho(@Field("data") String json);

    @FormUrlEncoded
    @POST("rest/promote/queryShareInfo")
    Observable<QueryShareInfoResponse> queryShareInfo(@Field("data") String json);

    /**
     * This endpoint is also path-less; BrandingScanActivity supplies Config.url plus
     * rest/promote/queryPromoteInfo.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<CodeScanResultBean>> queryPromotionInformation(@Url String url, @Field("data") String json);
}
