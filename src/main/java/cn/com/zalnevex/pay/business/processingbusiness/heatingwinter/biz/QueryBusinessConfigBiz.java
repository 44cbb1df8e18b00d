/*
 * Retrofit builds the implementation. Its one method posts its argument as the form field data and
 * emits the parsed ApiResponse of QueryBusinessConfigResp through an RxJava 1 Observable.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.biz;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface QueryBusinessConfigBiz {
    @FormUrlEncoded
    @POST("rest/eleheating/querybusinessconfig")
    Observable<ApiResponse<QueryBusinessConfigResp>> querybusinessconfig(@Field("data") String data);
}
