/*
 * Builds the print-bill request used by the deprecated getJXPrintBill: calls ApiRequest with the
 * context and true, then stores customer number, province code and payment order in the data map.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 农电
 */

public class JXndgPrintBillRequest extends ApiRequest {

    public JXndgPrintBillRequest(Context context, String CUSTOME_ID, String PROVINCE_CODE, String PAY_ORDER) {
        super(context, true);
        data.put("CUSTOME_ID", CUSTOME_ID);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("PAY_ORDER", PAY_ORDER);
    }


}
