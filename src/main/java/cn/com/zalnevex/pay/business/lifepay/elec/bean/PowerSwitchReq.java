/*
 * Sends the single PROVINCE_CODE value to query the switch that controls the recharge mode.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Description:  电费充值模式的开关接口
 */

public class PowerSwitchReq extends ApiRequest {
    public PowerSwitchReq(Context mContext, String PROVINCE_CODE) {
        super(mContext, true);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
    }
}
