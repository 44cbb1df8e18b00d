/*
 * Each method turns a JSON response body into one bean class using a fresh Gson instance, one
 * method per response type; the class carries the networking library's ParseClass annotation.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.apiInterface;

import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.OrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RecommendActivityBean;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ApiCompileSource {
    /**
     * A null body makes Gson return null instead of a bean, and malformed JSON throws
     * JsonSyntaxException; every method here behaves the same way.
     */
    public UnPWDPayMarkBean unPWDPayMark2(String body) {
        return new Gson().fromJson(body, UnPWDPayMarkBean.class);
    }
    public EleUserList getEleUserList2(String body) {
        return new Gson().fromJson(body,EleUserList.class);
    }
    public PayResult dfbPay2(String body){
        return new Gson().fromJson(body,PayResult.class);
    }
    public OrderBean orderNet(String body){
        return new Gson().fromJson(body,OrderBean.class);
    }
    public QueryBillModel requestDillDataNet(String body){
        return new Gson().fromJson(body,QueryBillModel.class);
    }
    public RecommendActivityBean activities(String body) {
        return new Gson().fromJson(body, RecommendActivityBean.class);
    }
}
