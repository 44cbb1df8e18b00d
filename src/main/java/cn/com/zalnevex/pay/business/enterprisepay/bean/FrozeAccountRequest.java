/*
 * Builds the freeze-account API call by putting the account name, account number and order number
 * into the inherited data map.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 冻结账户接口
 */
public class FrozeAccountRequest extends ApiRequest {

    public FrozeAccountRequest(Context context,String ACC_NAME,String ACC_NO,String ORDNO) {
        super(context, true);

        data.put("ACC_NAME", ACC_NAME);
        data.put("ACC_NO", ACC_NO);
        data.put("ORDNO", ORDNO);
    }
}
