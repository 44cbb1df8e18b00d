/*
 * Builds the entrance query: the constructor puts POWER_USER_ID and PROVINCE_CODE into the
 * inherited data, and SIGN_CONTINUE joins them only when its setter is called.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * @ClassName: QueryEntranceRequest
 * @Description: 查询用户允许购买类型入口请求
 */
public class QueryEntranceRequest extends ApiRequest {
    private String SIGN_CONTINUE;

    public QueryEntranceRequest(Context context, String POWER_USER_ID, String PROVINCE_CODE) {
        super(context, true);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
    }

    public void setSIGN_CONTINUE(String SIGN_CONTINUE) {
        this.SIGN_CONTINUE = SIGN_CONTINUE;
        // Storing the field alone would not change the request; this put is what carries the
        // value, since the constructor never adds this key.
        data.put("SIGN_CONTINUE", SIGN_CONTINUE);
    }
}
