/*
 * Holds one process-wide OkHttpClient and Retrofit, built the first time the object is accessed,
 * and exposes the ApiService created from them. In release mode the client uses an SSL socket
 * factory and trust manager that HttpsUtils builds from a certificate and a keystore in the app
 * assets. That client also has 25-second timeouts, keeps up to 8 idle connections for 15 seconds
 * and bypasses any proxy. In other modes it uses 40-second timeouts and adds a logging network
 * interceptor.
 */
package cn.com.zalnevex.pay.moudle.kt.net

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.utils.PropertiesUtil

import java.net.Proxy
import java.util.concurrent.TimeUnit


import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object EleNetWork {
    private var mOkhttp: OkHttpClient
    private val mRetrofit: Retrofit
    init {
        if(PropertiesUtil.isReleaseMode()){
            val sslParams = HttpsUtils.getSslSocketFactory(arrayOf(ElectricPayApplication.getContext().assets.open("key.cer")),ElectricPayApplication.getContext().assets.open("keystore.bks"),"KEYSTORE_PASSWORD")
             mOkhttp = OkHttpClient.Builder()
                    .sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)
                     .connectTimeout(25, TimeUnit.SECONDS)
                     .readTimeout(25, TimeUnit.SECONDS)
                     .writeTimeout(25, TimeUnit.SECONDS)
                     .retryOnConnectionFailure(true)
                     .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                     .proxy(Proxy.NO_PROXY)
                     .build()
         }else{
             mOkhttp = OkHttpClient.Builder()
                     .connectTimeout(40, TimeUnit.SECONDS)
                     .readTimeout(40, TimeUnit.SECONDS)
                     .writeTimeout(40, TimeUnit.SECONDS)
                     .retryOnConnectionFailure(true)
                     .addNetworkInterceptor(LoggerInterceptor())
                     .build()

       }
        // Both modes share the same Retrofit setup: the RxJava 1 call adapter, Gson conversion and
        // a base URL read from the config properties.
        mRetrofit = Retrofit.Builder().client(mOkhttp)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE"))
                .build()}

    /**
     * Returns the single client chosen in init.
     */
    fun getOkHttpClient(): OkHttpClient {
        return mOkhttp
    }

    /**
     * Created on first use, after init has built mRetrofit, so every caller shares one ApiService
     * instance.
     */
    val service: ApiService by lazy { mRetrofit.create(ApiService::class.java) }

}
