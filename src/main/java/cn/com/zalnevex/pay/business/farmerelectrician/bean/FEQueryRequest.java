/*
 * Builds a customer query request: calls ApiRequest with the context and true, then puts the
 * province code and customer number into the inherited data map.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 农电查询请求实体类
 */

public class FEQueryRequest extends ApiRequest {

    public FEQueryRequest(Context context, String PROVINCE_CODE, String CUSTOME_ID) {
        super(context, true);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("CUSTOME_ID", CUSTOME_ID);
    }
}
