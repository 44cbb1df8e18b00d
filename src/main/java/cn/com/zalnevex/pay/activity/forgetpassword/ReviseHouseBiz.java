/*
 * Retrofit interface that POSTs a form-encoded field "data" holding a JSON string to a URL the
 * caller supplies, and returns an RxJava 1 Observable of ApiResponse wrapping ReviseHouseHoldBean.
 */
package cn.com.zalnevex.pay.activity.forgetpassword;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ReviseHouseBiz {
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ReviseHouseHoldBean>>updateData(@Url String url, @Field("data") String jsonStr);
}
