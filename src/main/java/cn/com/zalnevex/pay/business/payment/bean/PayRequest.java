/*
 * Builds the pay-submission parameters by putting the order number, payment password and SMS code
 * into the inherited data map in the constructor.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class PayRequest extends ApiRequest {
    public PayRequest(Context mContext, String ordno, String payPwd, String msgPsw,String payPwdLv) {
        super(mContext, true);
        data.put("ORDNO", ordno);//订单号
        data.put("PAY_PWD", payPwd);//支付密码
        data.put("MSGPSW", msgPsw);//短信验证码
        // PAY_PWD_LV is added only when it is non-empty. The other three keys are put unchecked.
        if (!TextUtils.isEmpty(payPwdLv))data.put("PAY_PWD_LV",payPwdLv);

    }
}
