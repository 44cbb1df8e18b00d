/*
 * Declares a Retrofit form POST to a caller-supplied URL with one form field, data, emitting an
 * ApiResponse that wraps KeyBoardBeanRespond.
 */
package cn.com.zalnevex.pay.keyboard.biz;

import cn.com.zalnevex.pay.keyboard.bean.KeyBoardBeanRespond;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 说明：密码键盘
 */
public interface KeyBoardBiz {

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<KeyBoardBeanRespond>> getPublicKey(@Url String path, @Field("data") String data);

}
