/*
 * Builds one process-wide OkHttp client and Retrofit instance on the first getInstance call, then
 * hands out service proxies from it. The static execute helpers subscribe RxJava 1 observables off
 * the main thread. The base URL is read from PropertiesUtil once, at construction, so
 * configuration read later never reaches these calls.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

import cn.com.zalnevex.pay.app.Config;

import com.zalnevex.networkcomponent.logInterceptor.OkHttpLogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

/**
 * The plain stack: Retrofit (RxJava 1) on CONFIG_URL_WEB_BASE; every call posts the form field
 * data={header,data} and gets {header,data} back.
 */
public class RetrofitClient {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built client to
     * other threads.
     */
    private static volatile RetrofitClient instance;

    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    private RetrofitClient(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                OkHttpLogUtil.i(message);
            }
        });
        // BODY level sends full request and response bodies to OkHttpLogUtil.i.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(PropertiesUtil.getConfigProperties(Config.CONFIG_URL_WEB_BASE))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // The second null check inside the lock keeps two racing first callers from
                // building two clients. Later calls return the existing instance whatever context
                // they pass.
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the call on an io thread and delivers to the subscriber on the main thread. */
    public static <T> void execute(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** Same as above for a plain RxJava 1 Observer. */
    public static <T> void execute(Observable<T> observable, Observer<? super T> observer) {
        // Subscribers.from wraps the Observer so both overloads share the same thread setup.
        execute(observable, Subscribers.from(observer));
    }
}
