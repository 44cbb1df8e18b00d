/*
 * Builds request data for adding a power account, putting the area code, power user id, query
 * password, code, add type and request type under fixed keys.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddPowerInfoRequest extends ApiRequest {
    public AddPowerInfoRequest(Context context, String areaCode, String powerUserId, String queryPwd, String code, String addType, String reqType) {
        super(context, true);
        data.put("AREA_CODE", areaCode);
        data.put("POWER_USER_ID", powerUserId);
        data.put("QUERY_PWD", queryPwd);
        data.put("SMSCD", code);
        data.put("ADD_TYPE", addType);
        data.put("REQ_TYPE", reqType);
    }
}
