/*
 * Builds a request whose data holds the given bank account number under the BANK_ACC_NO key, and
 * adds nothing else.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddCardReq extends ApiRequest {

    public AddCardReq(Context context, String bankAccNo) {
        super(context,true);
        data.put("BANK_ACC_NO",bankAccNo);
    }
}
