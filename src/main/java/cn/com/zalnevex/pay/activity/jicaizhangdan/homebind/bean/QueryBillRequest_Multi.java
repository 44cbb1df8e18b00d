/*
 * Bill query for one user. After the ApiRequest setup, it puts BILL_DATE, POWER_USER_ID,
 * SOURCE_CODE, UN_ID and PROVINCE_CODE into the inherited data map, each taken unchanged from the
 * matching argument.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/*
    查询账单信息接口
 */
public class QueryBillRequest_Multi extends ApiRequest {

    public QueryBillRequest_Multi(Context context, String date, String userId,
                                  String soureCode, String unId, String povinceCode) {
        super(context, true);
        data.put("BILL_DATE", date);
        data.put("POWER_USER_ID", userId);
        data.put("SOURCE_CODE", soureCode);
        data.put("UN_ID", unId);
        data.put("PROVINCE_CODE", povinceCode);
    }
}
