/*
 * Turns raw JSON response text into typed beans, one method per call, each building a fresh Gson
 * and mapping the whole string onto the returned class. Four of the method names and return types
 * line up with the NetworkData calls and observer bean types used by BankCardPre (queryBankList,
 * addGenpowerCard, bindQuickCardQuery, bindCardList), so its new-path observers receive objects of
 * these classes.
 */
package cn.com.zalnevex.pay.business.bankcard.biz;

import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddCardResp;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;
import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Description: e点付项目通讯入参解析类
 */
@ParseClass
public class BankCardRequest {
    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * text, and every method here hands either outcome straight to its caller without a check.
     */
    public SupportBankListBean queryBankList(String param) {
        return new Gson().fromJson(param, SupportBankListBean.class);
    }
    public AddCardResp addGenpowerCard(String param) {
        return new Gson().fromJson(param, AddCardResp.class);
    }
    public CheckSignInfoBean checkSignInfo(String param) {
        return new Gson().fromJson(param, CheckSignInfoBean.class);
    }
    public BindQuickCardQueryBean bindQuickCardQuery(String param) {
        return new Gson().fromJson(param, BindQuickCardQueryBean.class);
    }
    public Identityverapply bindQuickCard(String param) {
        return new Gson().fromJson(param, Identityverapply.class);
    }
    public BaseEntity deleteBindQuickCard(String param) {
        return new Gson().fromJson(param, BaseEntity.class);
    }
    public QuickCardBean qBindedCardList(String param) {
        return new Gson().fromJson(param, QuickCardBean.class);
    }
    public BindCardListBean bindCardList(String param) {
        return new Gson().fromJson(param, BindCardListBean.class);
    }
}
