/*
 * Bill query request that adds only BILL_DATE, taken as given, to the data map inherited from
 * ApiRequest.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/*
    查询账单信息接口
 */
public class QueryBillRequest extends ApiRequest {

    public QueryBillRequest(Context context,String date) {
        super(context, true);
        data.put("BILL_DATE", date);
    }
}
