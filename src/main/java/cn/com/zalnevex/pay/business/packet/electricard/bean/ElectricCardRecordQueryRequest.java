/*
 * Builds the paged card-record query by putting the user id, SALECH_CODE value, page number and
 * page size into the inherited data map under fixed upper-case keys.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ElectricCardRecordQueryRequest extends ApiRequest {
    public ElectricCardRecordQueryRequest(Context mContext, String userId, String salech_code,
            String pageNum, String pageSize) {
        super(mContext,true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salech_code);
        data.put("PAGE_NO", pageNum);
        data.put("PAGE_SAZE", pageSize);
    }
}
