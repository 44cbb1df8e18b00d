/*
 * Turns raw JSON response strings into their bean types with Gson. Each call creates its own Gson
 * instance, and JSON keys are matched to bean field names.
 */
package cn.com.zalnevex.pay.business.privacy;

import cn.com.zalnevex.pay.business.privacy.bean.ModifyProtocols;
import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class PrivacyRequest {
    /**
     * Null or empty input makes Gson return null, and malformed JSON makes it throw
     * JsonSyntaxException.
     */
    public QueryModifyProtocolsResp queryModifyProtocols(String requestBody) {
        Gson gson = new Gson();
        return gson.fromJson(requestBody, QueryModifyProtocolsResp.class);
    }

    public ModifyProtocols modifyProtocols(String requestBody) {
        Gson gson = new Gson();
        return gson.fromJson(requestBody, ModifyProtocols.class);
    }
}
