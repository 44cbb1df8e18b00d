/*
 * Turns JSON text into the enterprise-pay beans for freezing an account, querying account-list
 * history and deleting that history; each method builds a new Gson and keeps no state.
 */
package cn.com.zalnevex.pay.business.enterprisepay.biz;

import cn.com.zalnevex.pay.business.enterprisepay.bean.DeleteAccountList;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountBean;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * Description : 最普通的java类，不依赖Android的ui系统，主要是对http接口的解析
 */
@ParseClass
public class BankPay {
    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, unknown fields are skipped, and fields
     * missing from the text stay at their defaults.
     */
    public FrozeAccountBean frozeAccount(String requset){
        return new Gson().fromJson(requset, FrozeAccountBean.class);
    }
    public QueryAccountListModel queryEntAccountListHistory(String requset){
        return new Gson().fromJson(requset, QueryAccountListModel.class);
    }
    public DeleteAccountList deleteAccountListHistory(String requset){
        return new Gson().fromJson(requset, DeleteAccountList.class);
    }
}
