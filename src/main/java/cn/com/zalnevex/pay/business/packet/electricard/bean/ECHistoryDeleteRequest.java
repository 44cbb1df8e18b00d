/*
 * Builds the request that deletes one use-history entry by its ID, scoped by USER_ID and
 * SALECH_CODE.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECHistoryDeleteRequest extends ApiRequest {

    public ECHistoryDeleteRequest(Context context, String userId, String salechCode, String id) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("ID", id);
    }
}
