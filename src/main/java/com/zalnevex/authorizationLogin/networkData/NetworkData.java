/*
 * Lazily created singleton that turns ApiService calls into background requests whose callbacks
 * arrive on the Android main thread. Each public method builds the Retrofit observable and
 * forwards all four observer events unchanged to the caller's observer. Because of this, callers
 * can update views directly in their handlers.
 */
package com.zalnevex.authorizationLogin.networkData;

import com.zalnevex.authorizationLogin.networkData.Entity.oauthCodeEntity;
import com.zalnevex.authorizationLogin.networkData.Entity.validateEntity;
import com.jalvivex.qrscanoauth.NetworkData.http.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NetworkData {
    /**
     * A single Retrofit proxy is created in the private constructor, and every request goes
     * through it.
     */
    private ApiService API_SERVICE;

    /**
     * volatile is required for the double-checked locking below, so that another thread never sees
     * a partially constructed instance.
     */
    private static volatile NetworkData Instance;

    private NetworkData() {
        this.API_SERVICE = RetrofitServiceManager.getInstance().creat(ApiService.class);
    }

    public static NetworkData getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (Instance == null) {
            synchronized (NetworkData.class) {
                if (Instance == null) {
                    Instance = new NetworkData();
                }
            }
        }
        return Instance;
    }

    public void validateAPP(String appId, String appSign, String packageName, String sign, final Observer<validateEntity> subscriber) {
        API_Execute(API_SERVICE.validateAPP(appId, appSign, packageName, sign), new Observer<validateEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriber.onSubscribe(d);
            }

            @Override
            public void onNext(validateEntity validateEntity) {
                subscriber.onNext(validateEntity);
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

    public void getOauthCode(String appId, String token, String state, String app_sign, String appPackageName, String sign, Observer<oauthCodeEntity> subscriber) {
        API_Execute(API_SERVICE.getOauthCode(appId, token, state, app_sign, appPackageName, sign), new Observer<oauthCodeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriber.onSubscribe(d);
            }

            @Override
            public void onNext(oauthCodeEntity oauthCodeEntity) {
                subscriber.onNext(oauthCodeEntity);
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
     * subscribeOn runs the HTTP call on the io pool, and observeOn delivers the events on the main
     * thread. unsubscribeOn moves disposal work off the main thread. The Disposable reaches the
     * caller only through onSubscribe.
     */
    private <T> void API_Execute(Observable<T> observer, Observer<T> subscriber) {
        observer.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
