/*
 * Decodes a JSON string into AgreementConfigResponseMode with a fresh Gson instance on each call;
 * malformed JSON makes Gson throw JsonSyntaxException.
 */
package cn.com.zalnevex.pay.business.agreementConfig.httpApiInterface;

import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class AgreementRequest {

    public AgreementConfigResponseMode getConfiguredAgreementUrl2(String requestBody) {

        return new Gson().fromJson(requestBody, AgreementConfigResponseMode.class);
    }
}
