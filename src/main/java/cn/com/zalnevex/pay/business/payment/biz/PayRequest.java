/*
 * Parses JSON text into three payment bean types. Each method builds its own Gson, so no state is
 * shared and calls can come in any order.
 */
package cn.com.zalnevex.pay.business.payment.biz;

import cn.com.zalnevex.pay.business.payment.bean.PayDCEntity;
import cn.com.zalnevex.pay.business.payment.bean.PayDCSubwalletpay;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 请求数据
 */
@ParseClass
public class PayRequest {
    public PayDCEntity getEncyList(String jsonStr) {
        // Gson's fromJson returns null for null or empty text and throws on malformed JSON, and
        // the same holds for the two methods below.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PayDCEntity.class);
    }

    public PreorderBean getPreorderBean(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PreorderBean.class);
    }

    public PayDCSubwalletpay getPayDCSubwalletpay(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PayDCSubwalletpay.class);
    }
}
