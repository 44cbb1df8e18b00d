/*
 * Builds the customer-and-activity query by putting PROVINCE_CODE and CUSTOME_ID into the
 * inherited data map, with no checks on either value.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Description: 查询客户信息及可充值活动
 */

public class QCustRechargeRequest extends ApiRequest {
    public QCustRechargeRequest(Context mContext, String PROVINCE_CODE, String CUSTOME_ID) {
        super(mContext, true);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("CUSTOME_ID", CUSTOME_ID);
    }
}
