/*
 * Wraps the two QR-login requests behind one lazily created shared instance. Each public method
 * joins the configured domain with a fixed path, gets an Observable from the Retrofit-generated
 * ApiService, and passes it to API_Execute. API_Execute runs the request on an RxJava io thread
 * and delivers the results to the caller's Observer on the Android main thread.
 */
package com.jalvivex.qrscanoauth.NetworkData;

import com.jalvivex.qrscanoauth.NetworkData.Entity.loginEntity;
import com.jalvivex.qrscanoauth.NetworkData.Entity.qrcodeValidate;
import com.jalvivex.qrscanoauth.NetworkData.http.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * NetworkData封装了网络访问相关的功能
 */
public class NetworkData {

    /**
     * Read once when the class is initialized; request paths are appended with no separator, so
     * the configured value has to end with a slash.
     */
    public static final String DOMAIN = cn.com.zalnevex.pay.utils.PropertiesUtil.getConfigProperties("QR_OAUTH_DOMAIN");

    /**
     * Created from the shared RetrofitServiceManager, so both requests use its OkHttp client,
     * interceptors and cache.
     */
    private ApiService API_SERVICE;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile NetworkData Instance;

    private HashMap<String, List<Disposable>> rxDisposableMap = new HashMap<>();

    private NetworkData() {
        API_SERVICE = RetrofitServiceManager.getInstance().creat(ApiService.class);
    }

    public static NetworkData getInstance() {
        if (Instance == null) {
            synchronized (NetworkData.class) {
                if (Instance == null) {
                    Instance = new NetworkData();
                }
            }
        }
        return Instance;
    }

    /**
     * 验证二维码接口
     */
    public void qrcodeValidate(String uuid, String sign, Observer<qrcodeValidate> subscriber) {
        Observable<qrcodeValidate> observable = API_SERVICE.qrcodeValidate(DOMAIN + "oauth/sdk/scan/notify", uuid, sign);
        // The anonymous Observer forwards every callback unchanged, so the caller gets the
        // Disposable in onSubscribe and can cancel the request with it.
        API_Execute(observable, new Observer<qrcodeValidate>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriber.onSubscribe(d);
            }

            @Override
            public void onNext(qrcodeValidate entity) {
                subscriber.onNext(entity);
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }

    /**
     * 确认登录接口
     */
    public void oauthLogin(String uuid, String token, String random, String sign, Observer<loginEntity> subscriber) {
        Observable<loginEntity> observable = API_SERVICE.oauthLogin(DOMAIN + "oauth/sdk/scan/confirm", uuid, token, random, sign);
        API_Execute(observable, new Observer<loginEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriber.onSubscribe(d);
            }

            @Override
            public void onNext(loginEntity entity) {
                subscriber.onNext(entity);
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }

    /**
     * 统一的访问处理方案：io线程请求，主线程回调
     */
    private <T> void API_Execute(final Observable<T> observable, Observer<T> observer) {
        // subscribeOn moves the network call off the calling thread, and observeOn switches
        // emissions to the main thread, so callers may update the UI inside their callbacks.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void addDispose2Map(String url, Disposable disposable) {
        if (rxDisposableMap.containsKey(url)) {
            List<Disposable> disposableList = rxDisposableMap.get(url);
            disposableList.add(disposable);
        }
    }

}
