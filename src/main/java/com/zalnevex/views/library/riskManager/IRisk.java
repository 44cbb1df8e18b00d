package com.zalnevex.views.library.riskManager;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

import java.lang.reflect.Method;

/**
 * A risk-control check that holds a refused request: show() asks the user, and a passed check
 * sends the same request again (same NetworkData method, same observer) with RISK_CHECK_TYPE and
 * RISK_CHECK_TOKEN added to its body.
 */
public abstract class IRisk<T> {
    private static final String NETWORK_DATA = "cn.com.zalnevex.pay.NetworkData";

    private ApiRequestParam apiRequestParam;
    private String methodName;
    private Observer<T> observer;

    public abstract void show();

    public void setApiRequestParam(ApiRequestParam apiRequestParam) {
        this.apiRequestParam = apiRequestParam;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setObserver(Observer<T> observer) {
        this.observer = observer;
    }

    protected void retTryRequest(String riskType, String token) {
        if (apiRequestParam == null || methodName == null || observer == null) return;
        apiRequestParam.addBody("RISK_CHECK_TYPE", riskType);
        apiRequestParam.addBody("RISK_CHECK_TOKEN", token);
        try {
            Method method = Class.forName(NETWORK_DATA).getMethod(methodName, ApiRequestParam.class, Observer.class);
            method.invoke(null, apiRequestParam, observer);
        } catch (ReflectiveOperationException e) {
            observer.onError(e);
        }
    }
}
