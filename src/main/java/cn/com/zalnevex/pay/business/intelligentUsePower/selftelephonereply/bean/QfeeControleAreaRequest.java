/*
 * Builds request data that puts the fee argument under the FEECONTROL_TYPE key.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QfeeControleAreaRequest extends ApiRequest {
    public QfeeControleAreaRequest(Context context, String fee) {
        super(context, true);
        data.put("FEECONTROL_TYPE", fee);
    }
}
