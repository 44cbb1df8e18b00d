/*
 * Builds the by-province card query by copying five string arguments into the inherited data map
 * under fixed upper-case keys, paging values included.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECCardByProvRequest extends ApiRequest {

    public ECCardByProvRequest(Context context, String userId, String salechCode, String pageNo, String pageSaze,String issuersCode) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        // Page number and page size go out as strings, so the caller formats them itself, for
        // example "1" and "10".
        data.put("PAGE_NO", pageNo);
        data.put("PAGE_SAZE", pageSaze);
        data.put("ISSUERS_CODE", issuersCode);
    }
}
