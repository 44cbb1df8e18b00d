/*
 * Builds an API request that puts the caller's sign ID into the inherited data map under the key
 * SIGN_ID.
 */
package cn.com.zalnevex.pay.activity.wealth.withhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

//解绑
public class BankCradSolveRequest extends ApiRequest {
    public BankCradSolveRequest(Context context, String signId) {
        super(context, true);
        data.put("SIGN_ID",signId);
    }

}
