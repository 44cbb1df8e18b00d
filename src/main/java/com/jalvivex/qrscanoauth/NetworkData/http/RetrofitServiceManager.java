/*
 * Builds, once per process, the Retrofit instance that ApiService implementations are generated
 * from. The private constructor sets up an OkHttp client with timeouts, interceptors and a disk
 * cache. It then wraps that client in Retrofit with string and JSON converters and an RxJava 2
 * call adapter, and creat exposes Retrofit.create. The holder class creates the instance lazily
 * the first time getInstance is called.
 */
package com.jalvivex.qrscanoauth.NetworkData.http;

import com.jalvivex.qrscanoauth.NetworkData.http.interceptor.CommonParamsInterceptor;
import com.jalvivex.qrscanoauth.NetworkData.http.interceptor.HttpCacheInterceptor;
import com.jalvivex.qrscanoauth.NetworkData.http.interceptor.HttpHeaderInterceptor;
import com.jalvivex.qrscanoauth.NetworkData.http.interceptor.RetrofitDownloadInterceptor;
import com.zalnevex.authorizationLogin.networkData.http.listener.RetrofitDownloadListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * des:单例管理类
 */
public class RetrofitServiceManager {

    /**
     * 单例对象
     */
    private static RetrofitServiceManager mRetrofitServiceManager;
    private Retrofit mRetrofit;

    private RetrofitDownloadListener retrofitDownloadListener;//下载监听


    /**
     * 连接、读、写 超时时间
     */
    private static final int DEFAULT_TIME_OUT = 10;
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private static final int DEFAULT_WRITE_TIME_OUT = 10;


    /**
     * Each timeout is 10 seconds, so a connect, read or write that stalls longer fails the call,
     * and the error reaches the Observer's onError.
     */
    private RetrofitServiceManager() {
        //  创建 OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //  连接超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        //  读操作超时时间
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        //  写操作超时时间
        builder.writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS);


        //  添加拦截器
        addInterceptor(builder);

        // The base URL only satisfies Retrofit's requirement for one, because every ApiService
        // method passes an absolute @Url that replaces it. Scalars is registered before Gson
        // because Gson accepts any type and would otherwise take String bodies.
        mRetrofit = new Retrofit.Builder().client(builder.build())
                .baseUrl("http://www.baidu.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    /**
     * 添加拦截器
     *
     * @param builder
     */
    private void addInterceptor(OkHttpClient.Builder builder) {
        //  日志拦截器，请求中带有token，不输出内容
        HttpLoggingInterceptor httpLogInterceptor = new HttpLoggingInterceptor();
        httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        //  下载拦截器
        RetrofitDownloadInterceptor downloadInterceptor = new RetrofitDownloadInterceptor(retrofitDownloadListener);

        //  请求头拦截器
        HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor.Builder().build();

        //  缓存拦截器
        HttpCacheInterceptor cacheInterceptor = new HttpCacheInterceptor();

        // The download interceptor is built in every case but attached only when a listener is
        // present. Added first, it is outermost, so it sees each response after the later
        // interceptors have handled it.
        if (retrofitDownloadListener != null) {
            builder.addInterceptor(downloadInterceptor);
        }

        //  添加拦截器
        builder.addInterceptor(httpLogInterceptor);
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(new CommonParamsInterceptor());
        builder.addInterceptor(cacheInterceptor);
        // Registering the cache interceptor twice makes it run once per call as an application
        // interceptor and again on each real network exchange, which cache hits skip.
        builder.addNetworkInterceptor(cacheInterceptor);

        //  缓存目录
        builder.cache(new Cache(new File(System.getProperty("java.io.tmpdir"), "RxJavaDemo"), 10 * 1024 * 1024));
    }


    /**
     * 获取RetrofitServiceManager
     */
    public static RetrofitServiceManager getInstance() {
        // The first access loads SingletonHolder, and JVM class initialization makes that
        // construction happen exactly once, even under concurrent calls.
        return SingletonHolder.retrofitServiceManager;
    }

    /*
    基于 class 初始化的延迟初始化
     */
    private static class SingletonHolder {
        static RetrofitServiceManager retrofitServiceManager = new RetrofitServiceManager();
    }


    /**
     * 获取对应的Service
     *
     * @param service Service 的 class
     */
    public <T> T creat(final Class<T> service) {
        return mRetrofit.create(service);
    }

}
