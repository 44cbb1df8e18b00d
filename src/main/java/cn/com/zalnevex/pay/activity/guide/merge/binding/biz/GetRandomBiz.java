/*
 * Declares one Retrofit call that posts a single form field named data to a fixed relative path
 * and emits the parsed GetRandomResponse, wrapped in an ApiResponse, through an RxJava 1
 * Observable.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.biz;

import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetRandomBiz {
    /**
     * @param data 表单data参数
     *             获取随机数
     */
    @POST("rest/powerinfo/getrandom")
    @FormUrlEncoded
    Observable<ApiResponse<GetRandomResponse>> getRandom(@Field("data") String data);
}
