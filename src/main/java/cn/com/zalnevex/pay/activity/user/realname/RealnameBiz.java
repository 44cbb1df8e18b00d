/*
 * Retrofit service for the real-name calls: each method POSTs a form-encoded data field to a URL
 * the caller supplies and emits the parsed ApiResponse as an RxJava 1 Observable.
 */
package cn.com.zalnevex.pay.activity.user.realname;

import cn.com.zalnevex.pay.activity.treasure.bean.UploadResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface RealnameBiz {

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<IdentityQuery>> identityQuery(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<UploadResult>> uploadInfo(@Url String url, @Field("data") String data);
}
