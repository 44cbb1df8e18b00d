/*
 * Retrofit service that posts a form-encoded "data" field, holding the JSON request, to a full URL
 * given on each call, and returns an RxJava 1 Observable.
 */
package cn.com.zalnevex.pay.business.protocol.biz;

import cn.com.zalnevex.pay.business.protocol.bean.ProtocolShareResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ProtocolBiz {
    @FormUrlEncoded
    @POST()
    Observable<ProtocolShareResponse> getAgreementPdfUrl(@Url String url, @Field("data") String data);
}
