/*
 * Retrofit interface that POSTs a single form-encoded "data" field to a URL chosen by the caller
 * and emits the parsed OnCardResponse through an RxJava Observable.
 */
package cn.com.zalnevex.pay.business.jfybindcard.biz;

import cn.com.zalnevex.pay.business.jfybindcard.model.OnCardResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IConstraintBindCardBiz {
    @FormUrlEncoded

    @POST
    public Observable<OnCardResponse> onCard(@Url String url, @Field("data") String
            data);
}
