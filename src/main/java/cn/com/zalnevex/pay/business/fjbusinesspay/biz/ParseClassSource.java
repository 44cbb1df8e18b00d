/*
 * Each method turns a JSON string into one fixed bean type with a fresh Gson instance; malformed
 * JSON throws JsonSyntaxException. The class carries the networkcompiler @ParseClass annotation.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.biz;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuryBussinessDetailOrderInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ParseClassSource {

    public EleUserList getEleUserList2_2(String s) {
        return new Gson().fromJson(s, EleUserList.class);
    }

    public QueryBussFeeBean2 queryBusifee2(String s) {
        return new Gson().fromJson(s, QueryBussFeeBean2.class);
    }

    public QuryBussinessDetailOrderInfo bussinessOrder(String s) {
        return new Gson().fromJson(s, QuryBussinessDetailOrderInfo.class);
    }

}
