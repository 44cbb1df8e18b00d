/*
 * Declares the Retrofit endpoints for group-customer operations. Each call is a form-encoded POST
 * whose only form field is "data" and returns an RxJava 1 Observable of an ApiResponse-wrapped
 * bean. Two endpoints have fixed relative paths. The other three take their path or URL at call
 * time.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.biz;

import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserResponeApi;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupCusManAreaCodeListBean;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupSubListRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IGroupCustomManageBiz {

    @FormUrlEncoded
    @POST("rest/grouppowerpay/bindgroupuser")
    Observable<BindGroupUserResponeApi> bindGroupUser(@Field("data")String data);

    @FormUrlEncoded
    @POST("rest/grouppowerpay/querygroupuserarea")
    Observable<ApiResponse<GroupCusManAreaCodeListBean>> querygroupuserarea(@Field("data") String data);



    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryGroupUserInfoResponse>> queryGroupUserInfo(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryGroupUserDetailResponse>> queryGroupUserDetail(@Url String url, @Field("data")String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<GroupSubListRespone>> queryGroupSubUserInfo(@Url String url, @Field("data")String data);


}
