/*
 * Retrofit service: queryfriend posts a form-encoded body to a caller-supplied URL, with all
 * parameters packed into one "data" field, and emits the parsed QueryfriendList.
 */
package cn.com.zalnevex.pay.activity.transfer;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ITransferBiz {

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryfriendList>> queryfriend(@Url String url,
                                                         @Field("data") String params);


}
