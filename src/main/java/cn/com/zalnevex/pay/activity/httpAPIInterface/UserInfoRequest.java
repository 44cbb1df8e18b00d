/*
 * Holds one parse method per response type: each takes a JSON string and returns the matching bean
 * built by Gson. The methods share no state, and each builds its own Gson instance, so they can be
 * called in any order. None checks its input, so malformed JSON reaches the caller as a Gson
 * exception.
 */
package cn.com.zalnevex.pay.activity.httpAPIInterface;

import cn.com.zalnevex.pay.activity.bill.bean.ElecPackageDetailBean;
import cn.com.zalnevex.pay.activity.bill.bean.NewConsumeBean;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.activity.withdraw.bean.StatusModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountModel;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 用户信息
 */
@ParseClass
public class UserInfoRequest {
    /**
     *  实名认证结果处理
     */
    public IdentityQuery identityQuery(String jsonElement) {
        // Gson matches JSON keys to IdentityQuery fields by name, and keys with no matching field
        // are skipped.
        Gson gson = new Gson();
        return gson.fromJson(jsonElement, IdentityQuery.class);
    }
    /**
     * 修改个人头像处理
     */
    public StatusModel updateImage(String jsonElement) {
        return new Gson().fromJson(jsonElement,StatusModel.class);
    }
    /**
     * 上传图片获取url
     */
    public UserIconUrlResponse getUserIconUrl(String jsonElement) {
        return new Gson().fromJson(jsonElement,UserIconUrlResponse.class);
    }

    /**
     * 财务消耗详情
     */
    public NewConsumeBean finacialDetail(String json) {
        return new Gson().fromJson(json, NewConsumeBean.class);
    }
    /**
     * Parses into Identityverapply and otherwise works like the other methods.
     */
    public Identityverapply identityverapply2(String json) {
        return new Gson().fromJson(json, Identityverapply.class);
    }
    /**
     * Gives the same result type as identityQuery for the same input.
     */
    public IdentityQuery identityQuery2(String json) {
        return new Gson().fromJson(json, IdentityQuery.class);
    }
    /**
     * Parses into QueryMinusAmountModel and keeps no state between calls.
     */
    public QueryMinusAmountModel queryMinusAmount2(String json) {
        return new Gson().fromJson(json, QueryMinusAmountModel.class);
    }
    public ElecPackageDetailBean elecPackageDetail(String json) {
        return new Gson().fromJson(json, ElecPackageDetailBean.class);
    }
    public QrCodeResp analysisQrCodeNet(String json) {
        return new Gson().fromJson(json, QrCodeResp.class);
    }

    /**
     * Parses into Querycertnoforidentity; the name joins both words of the type as they stand.
     */
    public Querycertnoforidentity identityQuerycertnoforidentity(String json) {
        return new Gson().fromJson(json, Querycertnoforidentity.class);
    }


}
