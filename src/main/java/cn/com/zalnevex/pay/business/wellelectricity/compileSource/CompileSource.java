/*
 * Converts raw JSON strings into the well-service response beans, with one public method per bean.
 * Each method creates a new Gson and calls fromJson with its target class. The class is marked
 * @ParseClass, which its own doc ties to faster JSON parsing. The methods read no fields and share
 * no state, so each can be used on its own. Through Gson, a null or empty string gives null, and
 * text that does not fit the bean throws JsonSyntaxException.
 */
package cn.com.zalnevex.pay.business.wellelectricity.compileSource;

import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 加速json解析源文件类
 */
@ParseClass
public class CompileSource {

    /**
     * Gson ignores JSON keys that have no matching field and leaves unset any field the JSON
     * lacks, so a renamed server key silently becomes a missing value instead of an error.
     */
    public ExceptionOrdersDealBeanResp gethistorylist2(String str) {
        return new Gson().fromJson(str, ExceptionOrdersDealBeanResp.class);
    }

    public GetReadConsistentResp getReadConsistent2(String str) {
        return new Gson().fromJson(str, GetReadConsistentResp.class);
    }

    public ExceptionOrdersInputBeanResp getwellbytxtid2(String str) {
        return new Gson().fromJson(str, ExceptionOrdersInputBeanResp.class);
    }

    /**
     * makeUsePower2 and makeUsePowerHN both yield MakeUsePowerResponse, so one bean has to fit the
     * bodies of both the rest/wells and the rest/wellshn makeusepower calls.
     */
    public MakeUsePowerResponse makeUsePower2(String str) {
        return new Gson().fromJson(str, MakeUsePowerResponse.class);
    }

    public QueryRecordsResp queryrecords2(String str) {
        return new Gson().fromJson(str, QueryRecordsResp.class);
    }


    public RecordsDetailResp recordsdetail2(String str) {
        return new Gson().fromJson(str, RecordsDetailResp.class);
    }

    /**
     * setWellPayPwd2 and setPayPwdHN2 parse the same way into SetPayPwdResponse, matching the two
     * setPayPwd endpoints that share that bean.
     */
    public SetPayPwdResponse setWellPayPwd2(String str) {
        return new Gson().fromJson(str, SetPayPwdResponse.class);
    }

    /**
     * 查询井使用信息
     * 续费查询
     */
    public CheckWellUsingResponse queryWellUsing2(String str) {
        return new Gson().fromJson(str, CheckWellUsingResponse.class);
    }

    public SetPayPwdResponse setPayPwdHN2(String str) {
        return new Gson().fromJson(str, SetPayPwdResponse.class);
    }


    /**
     * 查询井信息和详情
     */
    public CheckWellDetailInfoResponse checkinfo(String str) {
        return new Gson().fromJson(str, CheckWellDetailInfoResponse.class);
    }


    /**
     * 查询井详细信息
     */
    public CheckWellUsingResponse queryWellDetail(String str) {
        // Parses into CheckWellUsingResponse, the same bean as queryWellUsing2, while
        // CheckWellDetailInfoResponse is read by checkinfo.
        return new Gson().fromJson(str, CheckWellUsingResponse.class);
    }

    /**
     * finishUsePower and finishUsePowerHN are interchangeable, since both map to
     * FinishUsePowerResponse.
     */
    public FinishUsePowerResponse finishUsePower(String str) {
        return new Gson().fromJson(str, FinishUsePowerResponse.class);

    }

    public FinishUsePowerResponse finishUsePowerHN(String str) {
        return new Gson().fromJson(str, FinishUsePowerResponse.class);

    }

    public MakeUsePowerQueryResponse makeUsePowerQueryHN(String str) {
        return new Gson().fromJson(str, MakeUsePowerQueryResponse.class);
    }

    /**
     * finishUsePowerQuery and its HN twin share FinishUsePowerQueryResponse, as the matching
     * service calls do.
     */
    public FinishUsePowerQueryResponse finishUsePowerQuery(String str) {
        return new Gson().fromJson(str, FinishUsePowerQueryResponse.class);

    }

    public FinishUsePowerQueryResponse finishUsePowerQueryHN(String str) {
        return new Gson().fromJson(str, FinishUsePowerQueryResponse.class);

    }

    public ExceptionOrdersBeanResp getWellLeaderList(String str) {
        return new Gson().fromJson(str, ExceptionOrdersBeanResp.class);
    }

    public ExceptionOrdersUpLoadCodeBeanResp getUploadEndcode(String str) {
        return new Gson().fromJson(str, ExceptionOrdersUpLoadCodeBeanResp.class);
    }


    public MakeUsePowerResponse makeUsePowerHN(String str) {
        return new Gson().fromJson(str, MakeUsePowerResponse.class);
    }

    /**
     * Yields CheckWellDetailInfoResponseHN, the HN-specific detail bean, whereas checkinfo yields
     * CheckWellDetailInfoResponse.
     */
    public CheckWellDetailInfoResponseHN queryWellDetailHN(String str) {

        return new Gson().fromJson(str, CheckWellDetailInfoResponseHN.class);
    }


    /**
     * Parses the bean for the rest/wellshn/queryInElectricity call; as in every method here, a
     * fresh Gson per call means no parser instance is shared between callers.
     */
    public QueryInElectricityBean queryInElectricity(String str) {
        return new Gson().fromJson(str, QueryInElectricityBean.class);
    }
}
