/*
 * Request body for the print-bill call: only the order number is put into the inherited data map,
 * under the key ORDNO.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class MultiTablePrintBillRequest  extends ApiRequest {
    public MultiTablePrintBillRequest(Context context, String ORDNO) {
        super(context,true);
        data.put("ORDNO",ORDNO);
    }
}
