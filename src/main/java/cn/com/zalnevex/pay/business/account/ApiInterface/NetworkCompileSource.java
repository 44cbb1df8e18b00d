/*
 * Maps raw JSON response strings onto typed response beans, with one method per target class. Each
 * method builds a fresh Gson and matches JSON keys to field names. The class keeps no fields, so
 * its methods share no state and can be called in any order.
 */
package cn.com.zalnevex.pay.business.account.ApiInterface;

import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.RegisterResponse;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendMessageForLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SupportAreasResponse;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.UserCheckLoginId;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;
import com.msj.networkcore.mvp.bean.BaseEntity;

@ParseClass
public class NetworkCompileSource {
    /**
     * Targets BaseEntity itself, so the result carries no fields beyond those BaseEntity has.
     */
    public BaseEntity sendpowersms2(String data) {
        // A null or empty string returns null and malformed JSON throws JsonSyntaxException. Keys
        // without a matching field are ignored, and absent keys leave fields at their defaults.
        // Every method below behaves the same way.
        Gson gson = new Gson();
        return gson.fromJson(data, BaseEntity.class);
    }

    public GetRandomResponse getRandomDigitalImage(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, GetRandomResponse.class);
    }

   public UniLoginResponse powerLogin2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, UniLoginResponse.class);
    }

   public RelatePhoneResponse updatePowerUserNologin2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, RelatePhoneResponse.class);
    }

   public LoginByMessageResponse loginByMessage2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, LoginByMessageResponse.class);
    }

    public UserCheckLoginId checkLoginId(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, UserCheckLoginId.class);
    }

    public QrprovinceResponse qprovince2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, QrprovinceResponse.class);
    }

    public SendMessageForLoginResponse sendMessageForLogin2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, SendMessageForLoginResponse.class);
    }

    public RegisterResponse doRegiste2(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, RegisterResponse.class);
    }

    public SupportAreasResponse supportAreas(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, SupportAreasResponse.class);
    }
}
