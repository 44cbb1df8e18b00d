/*
 * Builds the auto-payment request by writing its fifteen string arguments into the inherited data
 * map, each under a key named after its parameter.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AutoPyamentResquest extends ApiRequest {

    public AutoPyamentResquest(Context value, String OPER_TYPE, String PROVINCE_CODE, String POWER_USER_ID, String MONEY_MIN,
                               String PYA_MOENY, String PAY_PWD, String MSGPSW, String PAY_PWD_LV, String TRACTICCODE,
                               String ORDER_AMT, String PACKAGE_CODE, String APPLY_ID, String POINTS_COUNT, String WALLET_AMT, String WALLET_GRANT_TYPE) {
        // The Context and the literal true go to the ApiRequest constructor, the same pair that
        // most requests here use; SetPayWayRequestBean calls the one-argument form instead.
        super(value, true);
        this.data.put("OPER_TYPE", OPER_TYPE);
        this.data.put("PROVINCE_CODE", PROVINCE_CODE);
        this.data.put("POWER_USER_ID", POWER_USER_ID);
        this.data.put("MONEY_MIN", MONEY_MIN);
        this.data.put("PYA_MOENY", PYA_MOENY);
        this.data.put("PAY_PWD", PAY_PWD);
        this.data.put("MSGPSW", MSGPSW);
        // PAY_PWD_LV is the only conditional key. TextUtils.isEmpty is true for both null and "",
        // and in either case the key is left out of the map entirely; every other argument is put
        // without any check.
        if (!TextUtils.isEmpty(PAY_PWD_LV))
            this.data.put("PAY_PWD_LV", PAY_PWD_LV);
        this.data.put("TRACTICCODE", TRACTICCODE);
        this.data.put("ORDER_AMT", ORDER_AMT);
        this.data.put("PACKAGE_CODE", PACKAGE_CODE);
        this.data.put("APPLY_ID", APPLY_ID);
        this.data.put("POINTS_COUNT", POINTS_COUNT);
        this.data.put("WALLET_AMT", WALLET_AMT);
        this.data.put("WALLET_GRANT_TYPE", WALLET_GRANT_TYPE);
    }
}
