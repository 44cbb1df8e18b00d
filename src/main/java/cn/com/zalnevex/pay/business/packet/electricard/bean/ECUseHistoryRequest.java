/*
 * Builds the use-history query from USER_ID and SALECH_CODE alone, sending no paging keys, unlike
 * the by-province card query.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECUseHistoryRequest extends ApiRequest {

    public ECUseHistoryRequest(Context context, String userId, String salechCode) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
    }
}
