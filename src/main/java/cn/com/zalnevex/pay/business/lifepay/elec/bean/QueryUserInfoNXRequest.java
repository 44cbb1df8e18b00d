/*
 * Request that puts its two constructor arguments into the inherited data under CUSTOME_ID and
 * PROVINCE_CODE; the first key matches the field name in QueryUserInfoNXModel.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 电费 查询用户名信息 请求
 */

public class QueryUserInfoNXRequest extends ApiRequest {
    /**
     * CUSTOME_ID	用户号
     * PROVINCE_CODE	省份编码
     */
    public QueryUserInfoNXRequest(Context context, String CUSTOME_ID, String PROVINCE_CODE) {
        super(context, true);

        data.put("CUSTOME_ID", CUSTOME_ID);
        data.put("PROVINCE_CODE", PROVINCE_CODE);

    }

}
