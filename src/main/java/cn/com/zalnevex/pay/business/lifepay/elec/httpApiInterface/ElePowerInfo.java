/*
 * Turns raw JSON response strings into typed bean objects with Gson, covering power-user lookup,
 * maintenance notices, power switching, regional signing and subscription, orders, recharge,
 * pay-way and pay-for-me results. Each method takes one response string and returns an instance of
 * a single bean class, building a fresh Gson on every call. No state is kept between calls, so the
 * methods can be called in any order.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.httpApiInterface;

import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleOrderResult;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseMode;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PayForMeQueryBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PayForMeShareBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerSwitchResp;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QCustRechargeBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRep;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcrib;
import cn.com.zalnevex.pay.business.payment.bean.PayWayBean;
import cn.com.zalnevex.pay.business.payment.bean.SdrPayBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * Every method has the same String-to-bean shape, so the method a caller picks decides which bean
 * type the JSON becomes.
 */
@ParseClass
public class ElePowerInfo {
    /**
     * Gson.fromJson returns null for a null or empty string and throws JsonSyntaxException on
     * malformed JSON. Bean fields absent from the JSON keep their default values.
     */
    public EleUserInfo getPowerUserInfo(String response){
       return new Gson().fromJson(response,EleUserInfo.class);
    }
    /**
     * Maps a maintenance response to MaintainResponseMode; like every method here, it passes any
     * Gson exception on to the caller.
     */
    public MaintainResponseMode getMaintainInfo2(String response){
        return new Gson().fromJson(response,MaintainResponseMode.class);
    }

    public PowerSwitchResp powerSwitch2(String response){
        return new Gson().fromJson(response,PowerSwitchResp.class);
    }

    public TJSubcrib tianjinSubscrib2(String response){
        return new Gson().fromJson(response,TJSubcrib.class);
    }

    public ShanXiSigncardRep shanxisigncard2(String response){
        return new Gson().fromJson(response,ShanXiSigncardRep.class);
    }

    public QueryUserInfoNXModel queryUserInfoNX2(String response){
        return new Gson().fromJson(response,QueryUserInfoNXModel.class);
    }

    public EleOrderResult submitOrder2(String response){
        return new Gson().fromJson(response,EleOrderResult.class);
    }

    public AgreedRechargeNXModel agreedRechargeNX2(String response){
        return new Gson().fromJson(response,AgreedRechargeNXModel.class);
    }

    /**
     * Produces BillMakeUpBean. Only the method name differs from the bean name in spelling.
     */
    public BillMakeUpBean billBakeUpNet(String response){
        return new Gson().fromJson(response,BillMakeUpBean.class);
    }

    public PowerRechargeSaleOrderBean powerRechargeSaleOrderNet(String response){
        return new Gson().fromJson(response,PowerRechargeSaleOrderBean.class);
    }

    /**
     * The pay-way and sdr pay beans come from the payment package rather than the elec bean
     * package.
     */
    public PayWayBean getPayWay(String response){
        return new Gson().fromJson(response,PayWayBean.class);
    }
    public SdrPayBean sdrPay(String response){
        return new Gson().fromJson(response,SdrPayBean.class);
    }

    /**
     * Produces the same EleUserInfo type as getPowerUserInfo, through an identical Gson call.
     */
    public EleUserInfo getEleUserInfo(String response){
        return new Gson().fromJson(response,EleUserInfo.class);
    }

    public QCustRechargeBean qCustRecharge(String response){
        return new Gson().fromJson(response,QCustRechargeBean.class);
    }

    /**
     * Produces EleNewUserInfoResponseBean from the CommonHouseholdNumPay package, which is a
     * separate type from EleUserInfo.
     */
    public EleNewUserInfoResponseBean getNewEleUserInfo(String response) {
        return new Gson().fromJson(response,EleNewUserInfoResponseBean.class);
    }

    /**
     * Produces the Querypowerinfo bean from the intelligentUsePower zjfk bean package.
     */
    public Querypowerinfo queryPowerInfo(String response) {
        return new Gson().fromJson(response,Querypowerinfo.class);
    }

    /**
     * The two pay-for-me methods map their query and share responses to separate beans.
     */
    public PayForMeQueryBean payForMeQuery(String response) {
        return new Gson().fromJson(response,PayForMeQueryBean.class);
    }

    public PayForMeShareBean payForMeShare(String response) {
        return new Gson().fromJson(response,PayForMeShareBean.class);
    }
}
