/*
 * Declares the Retrofit endpoints for QR-code login: each method takes the full request URL plus
 * query parameters and returns an RxJava Observable of the parsed response entity.
 */
package com.jalvivex.qrscanoauth.NetworkData;

import com.jalvivex.qrscanoauth.NetworkData.Entity.loginEntity;
import com.jalvivex.qrscanoauth.NetworkData.Entity.qrcodeValidate;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<qrcodeValidate> qrcodeValidate(@Url String url, @Query("uuid") String uuid, @Query("sign") String sign);

    @GET
    Observable<loginEntity> oauthLogin(@Url String url, @Query("uuid") String uuid, @Query("token") String token, @Query("random") String random, @Query("sign") String sign);
}
