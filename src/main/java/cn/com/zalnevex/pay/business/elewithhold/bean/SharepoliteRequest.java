/*
 * Builds the sharepolite request by putting ORDERID and ACTIVITY_TYPE into the inherited data map,
 * with no check on either value.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SharepoliteRequest extends ApiRequest {

    public SharepoliteRequest(Context value, String ORDERID, String ACTIVITY_TYPE) {
        super(value, true);
        this.data.put("ORDERID", ORDERID);
        this.data.put("ACTIVITY_TYPE", ACTIVITY_TYPE);

    }


}
