/*
 * Builds an ApiRequest carrying three caller values, phone, utilCode and areaCode, under the
 * MOBILEPHONENO, CUSTOME_ID and PROVINCE_CODE keys.
 */
package cn.com.zalnevex.pay.business.common.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class TJSubcribRequest extends ApiRequest {
    public TJSubcribRequest(Context context, String phone, String utilCode, String areaCode) {
        super(context, true);
        data.put("MOBILEPHONENO", phone);
        data.put("CUSTOME_ID", utilCode);
        data.put("PROVINCE_CODE", areaCode);
    }
}
