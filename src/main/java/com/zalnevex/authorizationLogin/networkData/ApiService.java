/*
 * Retrofit definition of two GET endpoints. Each sends an sdk-version header and passes every
 * parameter, including the request signature, as a query parameter. The full URLs are built from
 * the domain constant at compile time. Both methods return an RxJava Observable, so a request
 * starts only when NetworkData subscribes.
 */
package com.zalnevex.authorizationLogin.networkData;

import com.zalnevex.authorizationLogin.Constants;
import com.zalnevex.authorizationLogin.networkData.Entity.oauthCodeEntity;
import com.zalnevex.authorizationLogin.networkData.Entity.validateEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiService {
    //企业应用鉴权
    @Headers({"sdk-version:" + Constants.SDK_VERSION})
    @GET(Constants.HTTP_DOMAIN + "oauth/sdk/validate/app")
    Observable<validateEntity> validateAPP(@Query("app_id") String app_id, @Query("app_sign") String app_sign, @Query("app_package_name") String app_package_name, @Query("sign") String sign);

    //获取授权code
    @Headers({"sdk-version:" + Constants.SDK_VERSION})
    @GET(Constants.HTTP_DOMAIN + "oauth/sdk/oauth/code")
    Observable<oauthCodeEntity> getOauthCode(@Query("app_id") String app_id, @Query("token") String token, @Query("state") String state, @Query("app_sign") String app_sign, @Query("app_package_name") String app_package_name, @Query("sign") String sign);
}
