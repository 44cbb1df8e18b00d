/*
 * Builds an API request for one page of records, putting CURRENT_PAGE, BEGIN_TIME, END_TIME and
 * ELECTRIC_METER_ID as strings.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryRecordsRequest extends ApiRequest {
    public QueryRecordsRequest(Context context, String CURRENT_PAGE, String BEGIN_TIME, String END_TIME, String ELECTRIC_METER_ID) {
        super(context, true);
        // All four keys are put without checks, and the page number is passed as a string, not
        // parsed.
        data.put("CURRENT_PAGE", CURRENT_PAGE);
        data.put("BEGIN_TIME", BEGIN_TIME);
        data.put("END_TIME", END_TIME);
        data.put("ELECTRIC_METER_ID", ELECTRIC_METER_ID);
    }
}
