/*
 * Holds one parser per reply type for the power, binding and SDR calls. Every method creates a new
 * Gson and maps the whole JSON string onto the bean class it returns, with no checks of its own.
 * The class carries the ParseClass annotation, and the method names are kept exactly as written.
 */
package cn.com.zalnevex.pay.network.parse;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OauthbingingResp;
import cn.com.zalnevex.pay.business.financialService.bean.SDRInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * Parsers of the NetworkData calls whose parse class is not in the tree (power, binding, SDR).
 */
@ParseClass
public class ParseSource {

    /**
     * A new Gson per call means parsers share no state; JSON keys the bean has no field for are
     * ignored, and a malformed string throws JsonSyntaxException.
     */
    public AddorupdpowerinfoBean addorupdpowerinfo2(String json) {
        return new Gson().fromJson(json, AddorupdpowerinfoBean.class);
    }

    /**
     * A null or empty string yields null rather than an empty model, so callers must check the
     * result before reading it.
     */
    public OatuhUnbindQueryModel bindedlist(String json) {
        return new Gson().fromJson(json, OatuhUnbindQueryModel.class);
    }

    public AddPowerInfoBean fkaddpowerinfo2(String json) {
        return new Gson().fromJson(json, AddPowerInfoBean.class);
    }

    /**
     * Fields missing from the JSON keep their Java defaults, so a null or zero in the bean can
     * mean the key was absent.
     */
    public SDRInfoBean getSDRInfo(String json) {
        return new Gson().fromJson(json, SDRInfoBean.class);
    }

    public OatuhUnbindModel oatuhUnbind(String json) {
        return new Gson().fromJson(json, OatuhUnbindModel.class);
    }

    public OauthbingingResp oauthbingingWX(String json) {
        return new Gson().fromJson(json, OauthbingingResp.class);
    }

    /**
     * querypowerinfo2 and querypowerinfofj2 parse into different bean classes, so the two reply
     * shapes stay apart even though the names are close.
     */
    public Querypowerinfo querypowerinfo2(String json) {
        return new Gson().fromJson(json, Querypowerinfo.class);
    }

    public QueryPowerInfoFJ querypowerinfofj2(String json) {
        return new Gson().fromJson(json, QueryPowerInfoFJ.class);
    }

    public QueryPowerListBean querypowerlist(String json) {
        return new Gson().fromJson(json, QueryPowerListBean.class);
    }

    public RestorPowerSelfBean restorpowerself(String json) {
        return new Gson().fromJson(json, RestorPowerSelfBean.class);
    }

    /**
     * shsignapply returns SignApplyResp, while signapply2 below returns CostcontrolinfoResp; pick
     * the method by the call being parsed, not by the similar names.
     */
    public SignApplyResp shsignapply(String json) {
        return new Gson().fromJson(json, SignApplyResp.class);
    }

    public CostcontrolinfoResp signapply2(String json) {
        return new Gson().fromJson(json, CostcontrolinfoResp.class);
    }

    public UnauditdetailsSHResp unauditdetailsforSH2(String json) {
        return new Gson().fromJson(json, UnauditdetailsSHResp.class);
    }

    public VaildateIdCardInfoResp vaildateIdCardInfo2(String json) {
        return new Gson().fromJson(json, VaildateIdCardInfoResp.class);
    }
}
