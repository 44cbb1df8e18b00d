/*
 * Request body for fetching an agreement file: the ApiRequest parent is built with true, and the
 * agreement URL is added to its data map under AGREEMENT_URL.
 */
package cn.com.zalnevex.pay.business.protocol.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ProtocolShareRequest extends ApiRequest {
    /**
     * @param context
     * @param agreementUrl 协议文件url
     */
    public ProtocolShareRequest(Context context, String agreementUrl) {
        super(context, true);
        data.put("AGREEMENT_URL", agreementUrl);
    }
}
