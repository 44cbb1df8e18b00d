/*
 * Builds a request whose data map holds the ORDNO, PAY_PWD, MSGPSW, CARDID and TXNID values passed
 * in. It also adds PAY_PWD_LV when a value for it is stored.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.SharePreStore;

public class QuickPayRequest extends ApiRequest {
    public QuickPayRequest(Context context, String ordno, String pay_pwd,String MSGPSW,
                           String CARDID, String TXNID) {
        super(context,true);
        data.put("ORDNO", ordno);
        data.put("PAY_PWD", pay_pwd);
        data.put("MSGPSW", MSGPSW);
        data.put("CARDID", CARDID);
        data.put("TXNID", TXNID);
        // PAY_PWD_LV is added only when the stored value is neither null nor empty. An empty
        // stored string leaves the key out.
        if (!TextUtils.isEmpty(SharePreStore.get(context,"PAY_PWD_LV"))){
            data.put("PAY_PWD_LV",SharePreStore.get(context,"PAY_PWD_LV"));
        }
    }
}
