/*
 * Builds a paged card request from the user id, SALECH_CODE value, page number, page size and a
 * TYPE value, all stored as strings in the inherited data map.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ElectricCardRequest extends ApiRequest {
    public ElectricCardRequest(Context mContext, String user_id, String salech_code,
                               String pageNo, String pageSaze, String type) {
        super(mContext, true);
        data.put("USER_ID", user_id);
        data.put("SALECH_CODE", salech_code);
        data.put("PAGE_NO", pageNo);
        data.put("PAGE_SAZE", pageSaze);
        data.put("TYPE", type);

    }
}
