/*
 * Builds the account lookup request from up to five arguments; each one that is null or empty is
 * left out entirely rather than sent blank.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class EleUserInfoRequest extends ApiRequest {
    //省代码 户号 缴费日期 缴费金额 用户类型，空值不上送
    public EleUserInfoRequest(Context context, String SOV_BNK_PROV, String CUSTOME_ID, String PAYABLE_DATE, String PAYABLE_AMT, String POWERUSER_TYPE) {
        super(context, true);
        // The province argument goes out as PROVINCE_CODE here, whereas EleUserInfoCodeRequest
        // sends its same-named argument as OPN_BNK_PROV.
        if (!TextUtils.isEmpty(SOV_BNK_PROV))
            data.put("PROVINCE_CODE", SOV_BNK_PROV);
        if (!TextUtils.isEmpty(CUSTOME_ID))
            data.put("CUSTOME_ID", CUSTOME_ID);
        if (!TextUtils.isEmpty(PAYABLE_DATE))
            data.put("PAYABLE_DATE", PAYABLE_DATE);
        if (!TextUtils.isEmpty(PAYABLE_AMT))
            data.put("PAYABLE_AMT", PAYABLE_AMT);
        if (!TextUtils.isEmpty(POWERUSER_TYPE))
            data.put("POWERUSER_TYPE", POWERUSER_TYPE);
    }
}
