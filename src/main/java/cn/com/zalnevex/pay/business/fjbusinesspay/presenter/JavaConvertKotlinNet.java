/*
 * Static pass-throughs from Java to NetworkData: each method forwards its ApiRequestParam and
 * observer unchanged, so results and errors reach the caller only through that observer.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuryBussinessDetailOrderInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

/************************************************
 * @filename JavaConvertKotlinNet
 * @function java工具类，转换调用kotlin环境
 */
public class JavaConvertKotlinNet {


    /**
     * Forwards to NetworkData.getEleUserList2_2, and the observer receives an EleUserList.
     */
    public static void getPayRecord(ApiRequestParam param, Observer<EleUserList> businessBean2Observer) {
        NetworkData.getEleUserList2_2(param, businessBean2Observer);
    }

    /**
     * Forwards to NetworkData.queryBusifee2, which delivers a QueryBussFeeBean2.
     */
    public static void queryBussinessInfo(ApiRequestParam param, Observer<QueryBussFeeBean2> businessBean2Observer) {
        NetworkData.queryBusifee2(param, businessBean2Observer);
    }

    /**
     * Forwards to NetworkData.bussinessOrder, and results arrive as QuryBussinessDetailOrderInfo.
     */
    public static void bussinessOrder(ApiRequestParam param, Observer<QuryBussinessDetailOrderInfo> businessBean2Observer) {
        NetworkData.bussinessOrder(param, businessBean2Observer);
    }
}
