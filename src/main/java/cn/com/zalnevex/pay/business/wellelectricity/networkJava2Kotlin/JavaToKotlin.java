/*
 * Gives Kotlin callers static entry points to network requests. Each method passes its request
 * parameters and RxJava observer straight to the matching NetworkData method and adds no logic, so
 * results and errors reach the observer exactly as NetworkData delivers them. The methods share no
 * state and may be called in any order.
 */
package cn.com.zalnevex.pay.business.wellelectricity.networkJava2Kotlin;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

/**
 * 对 NetworkData 中网络请求方法的静态封装
 */
public class JavaToKotlin {

    public static void kotlin2JavaNetworkGetwellbytxtid2(ApiRequestParam params, Observer<ExceptionOrdersInputBeanResp> subscriber) {
        NetworkData.getwellbytxtid2(params, subscriber);
    }

    public static void kotlin2JavaGethistorylist2(ApiRequestParam params, Observer<ExceptionOrdersDealBeanResp> subscriber) {
        NetworkData.gethistorylist2(params, subscriber);
    }

    /**
     * querypowerinfo2 and queryPowerInfo are two separate NetworkData calls, and both deliver a
     * Querypowerinfo to the observer.
     */
    public static void kotlin2JavaQuerypowerinfo2(ApiRequestParam params, Observer<Querypowerinfo> subscriber) {
        NetworkData.querypowerinfo2(params, subscriber);
    }

    public static void kotlin2JavaNetworkqueryPowerInfo(ApiRequestParam params, Observer<Querypowerinfo> subscriber) {
        NetworkData.queryPowerInfo(params, subscriber);
    }

    /**
     * The observer's type parameter fixes which response bean each call yields, so it must match
     * the signature of the NetworkData method being forwarded to.
     */
    public static void kotlin2JavaNetworkgetUploadEndcode(ApiRequestParam params, Observer<ExceptionOrdersUpLoadCodeBeanResp> subscriber) {
        NetworkData.getUploadEndcode(params, subscriber);
    }

    public static void kotlin2JavaNetworkgetWellLeaderList(ApiRequestParam params, Observer<ExceptionOrdersBeanResp> subscriber) {
        NetworkData.getWellLeaderList(params, subscriber);
    }

}
