/*
 * Declares the Retrofit endpoints of the guide and power-user flows, each as a form-encoded POST
 * that returns an RxJava Observable. Every method takes the full target address through @Url at
 * call time instead of a fixed path. Each sends its whole request as a single form field named
 * data. Most responses come wrapped in ApiResponse around a payload bean, but subChange returns
 * its own SubChangeResponse type.
 */
package cn.com.zalnevex.pay.activity.guide;

import cn.com.zalnevex.pay.activity.guide.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.guide.bean.GuideWithOtherBean;
import cn.com.zalnevex.pay.activity.guide.bean.HouseHoldBoundBean;
import cn.com.zalnevex.pay.activity.guide.bean.LoginIdentityBean;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SubChangeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface GuideBiz {

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<LoginIdentityBean>> checkAndLogin2(@Url String url, @Field("data") String data);

    /**
     * Unlike checkAndLogin2, which yields a LoginIdentityBean payload, this variant yields only a
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> checkAndLogin(@Url String name, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<SubChangeResponse> subChange(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<GuideWithOtherBean>> useDEBlogin(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> setLoginPwd(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> commit(@Url String url, @Field("data") String data);


    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> setPoweruserLogin(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> delPowerUser(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<HouseHoldBoundBean>> toUpdatePersonInfo(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<AddElecCustomBean>> addAccount(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<QueryPowerUserListBean>> queryPowerUserList(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> bindCommit(@Url String url, @Field("data") String data);

}
