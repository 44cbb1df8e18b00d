/*
 * Runs one RequestBean as an RxJava Flowable in one of three forms: mapped to a given class, as a
 * raw JSONObject, or as a BaseResultBean whose results hold the given class.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork;

import com.android.jalvirex.framework.network.RequestBean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;

import org.json.JSONObject;

import io.reactivex.Flowable;

/**
 * 网络请求工厂
 */
public interface INetWorkFactory {

    <T> Flowable<T> request(RequestBean requestBean, Class<T> cls);

    Flowable<JSONObject> requestJsonObject(RequestBean requestBean);

    <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> tClass);
}
