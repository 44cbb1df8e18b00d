/*
 * Request for the payment-record query. The constructor calls super(context, true), then puts its
 * five arguments into the inherited data map under keys that match their names.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 农电缴费记录查询
 */
public class FEChargeAnnalRequest extends ApiRequest {
    /**
     * @param CUSTOME_ID 用电户号
     */
    public FEChargeAnnalRequest(Context context, String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        super(context, true);
        data.put("CUSTOME_ID", CUSTOME_ID);
        data.put("START_DATE", START_DATE);
        data.put("END_DATE", END_DATE);
        data.put("PAGENO", PAGENO);
        data.put("STATUS", STATUS);
    }
}
