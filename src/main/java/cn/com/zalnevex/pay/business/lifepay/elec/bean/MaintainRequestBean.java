/*
 * Request with no fixed fields; addExtraParams copies every given entry into the inherited data,
 * and may be called repeatedly.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

public class MaintainRequestBean extends ApiRequest {
    public MaintainRequestBean(Context context) {
        super(context);
    }

    public void addExtraParams(Map<String,String> params) {
        data.putAll(params);
    }
}
