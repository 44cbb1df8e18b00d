/*
 * Converts JSON reply text into beans, one method per reply: preorder, pay-result query,
 * bound-card list, quick-update check and three pay calls. Every method makes a fresh Gson and
 * keeps no state, so the methods are independent of each other and of call order.
 */
package cn.com.zalnevex.pay.business.payment.httpApiInterface;

import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ElePayInfo {

    /**
     * 统一下单接口
     *
     */
    public PreorderBean preOrder(String josnBodyStr) {
        // A null or empty body gives null rather than an empty bean, and malformed JSON throws.
        Gson gson = new Gson();
        return gson.fromJson(josnBodyStr, PreorderBean.class);
    }

    /**
     * 查询支付结果
     *
     */
    public QueryPayResultBean queryPayResult(String josnBodyStr) {
        Gson gson = new Gson();
        return gson.fromJson(josnBodyStr, QueryPayResultBean.class);
    }

    public BankListResultModel qBindedCard(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, BankListResultModel.class);
    }

    public QuickUpdateBean checkQuickUpdate(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, QuickUpdateBean.class);
    }

    /**
     * This method and the next two share one body and one return type, so only the method name
     * tells the replies apart.
     */
    public PayResult shopPayByAccount(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PayResult.class);
    }

    public PayResult shopPayByQuick(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PayResult.class);
    }

    public PayResult huoQiBaoPayThree(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, PayResult.class);
    }
}
