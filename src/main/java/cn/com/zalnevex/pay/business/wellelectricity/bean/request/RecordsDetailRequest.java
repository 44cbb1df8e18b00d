/*
 * Builds an API request whose single data entry puts the txnwellid argument under the TXN_WELLS_ID
 * key, with no empty check.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RecordsDetailRequest extends ApiRequest {

    public RecordsDetailRequest(Context context, String txnwellid) {
        super(context, true);
        data.put("TXN_WELLS_ID", txnwellid);
    }
}
