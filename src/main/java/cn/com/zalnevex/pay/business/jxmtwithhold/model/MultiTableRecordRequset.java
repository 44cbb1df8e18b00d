/*
 * Builds the record-query request by putting the customer id, the start and end dates, the page
 * number and the status into the inherited data map. Each argument goes under a key of the same
 * name, with its value unchanged.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class MultiTableRecordRequset extends ApiRequest {

    public MultiTableRecordRequset(Context context, String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        super(context,true);

        data.put("CUSTOME_ID",CUSTOME_ID);
        data.put("START_DATE",START_DATE);
        data.put("END_DATE",END_DATE);
        data.put("PAGENO",PAGENO);
        data.put("STATUS",STATUS);
    }
}
