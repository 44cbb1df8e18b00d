/*
 * Builds the recharge sale-order request by copying its seventeen string arguments into the
 * inherited data map, with each key matching the parameter's name. Sixteen entries are always
 * added. PAY_PWD_LV is added only when it has text.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Description:  电费充值订单请求
 */

public class PowerRechargeSaleOrderRequest extends ApiRequest {
    public PowerRechargeSaleOrderRequest(Context mContext, String MEM_SK, String POWER_WALDUC_AMOUNT,
                                         String ORDERAMOUNT, String TOTAL_AMOUNT, String POWER_WALDUC_CODE, String BILLFLAG,
                                         String MOBILE, String CERT_TYPE, String CERT_NO, String DEPT_NO,
                                         String PAY_PWD, String MSGPSW, String ACTIVITY_CODE, String WALLET_VALUE,
                                         String PROVINCE_CODE, String ACTIVITY_TYPE, String PAY_PWD_LV) {
        // The superclass constructor must run before the inherited data map can be filled.
        super(mContext, true);
        // These sixteen puts run unconditionally, so a null or empty argument is still passed into
        // the map under its key.
        data.put("MEM_SK", MEM_SK);
        data.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        data.put("ORDERAMOUNT", ORDERAMOUNT);
        data.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        data.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        data.put("BILLFLAG", BILLFLAG);
        data.put("MOBILE", MOBILE);
        data.put("CERT_TYPE", CERT_TYPE);
        data.put("CERT_NO", CERT_NO);
        data.put("DEPT_NO", DEPT_NO);
        data.put("PAY_PWD", PAY_PWD);
        data.put("MSGPSW", MSGPSW);
        data.put("ACTIVITY_CODE", ACTIVITY_CODE);
        data.put("WALLET_VALUE", WALLET_VALUE);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("ACTIVITY_TYPE", ACTIVITY_TYPE);
        // TextUtils.isEmpty is true for both null and "", so for either value the PAY_PWD_LV key
        // is left out of the request entirely. For example, passing "" sends no PAY_PWD_LV key,
        // while passing "1" sends PAY_PWD_LV=1.
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            data.put("PAY_PWD_LV", PAY_PWD_LV);
        }
    }
}
