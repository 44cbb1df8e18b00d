/*
 * Request body built from a Context; addExtraParams copies every entry of the given map into the
 * inherited data field.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

public class AreaCodePermissionCheckRequest extends ApiRequest {
    public AreaCodePermissionCheckRequest(Context context) {
        super(context);
    }

    public void addExtraParams(Map<String, String> params) {
        data.putAll(params);
    }

}
