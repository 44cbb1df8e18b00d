package cn.com.zalnevex.pay.activity.guide.merge.binding;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SuccessBean;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

/**
 * Static wrapper of the NetworkData call that the Kotlin binding screen uses.
 */
public class JavaToKotlin {

    public static void kotlin2JavaNetworkBindUserPlus(ApiRequestParam params, Observer<SuccessBean> subscriber) {
        NetworkData.bindUserPlus(params, subscriber);
    }
}
