/*
 * Declares a Retrofit endpoint that form-encodes the given string as the field data, POSTs it to
 * rest/othermob/fbinfo and returns an RxJava Observable of a generic response.
 */
package cn.com.zalnevex.pay.activity.withdraw;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IFirstBiz {
    @FormUrlEncoded
    @POST("rest/othermob/fbinfo")
    Observable<ApiResponse<BaseEntity>> feedBack(@Field("data") String json);
}
