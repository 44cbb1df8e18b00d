/*
 * Makes three NetworkData calls (binding a Touch ID, checking the pay password and face login)
 * available as plain static methods. Each passes its request parameters and RxJava observer
 * unchanged to NetworkData and returns nothing, so the reply or error arrives only through that
 * observer.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.nettransition;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.common.bean.CommonBean;
import cn.com.zalnevex.pay.moudle.setings.biz.SwipFaceModel;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

/**
 * Static wrappers of the NetworkData calls that the Kotlin safety-settings screens use.
 */
public class JavaToKotlin {

    public static void kotlin2JavaNetworkbindTouchId2(ApiRequestParam params, Observer<CommonBean> subscriber) {
        NetworkData.bindTouchId2(params, subscriber);
    }

    public static void kotlin2JavaNetworkpayPasswordChecker2(ApiRequestParam params, Observer<PayPasswordCheckerRespone> subscriber) {
        NetworkData.payPasswordChecker2(params, subscriber);
    }

    public static void kotlin2JavaNetworkfaceLogin2(ApiRequestParam params, Observer<SwipFaceModel> subscriber) {
        NetworkData.faceLogin2(params, subscriber);
    }
}
