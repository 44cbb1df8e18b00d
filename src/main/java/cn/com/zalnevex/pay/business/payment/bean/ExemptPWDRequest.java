/*
 * Builds the parameters for the password-exemption check by filling the inherited data map in the
 * constructor. Nothing is sent from here.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.SharePreStore;

public class ExemptPWDRequest extends ApiRequest {
    public ExemptPWDRequest(Context context,String orderId, String cardId, String payWay, String powerUserId, String amount,String productType){
        super(context, true);
        // ORDER_ID, CARDID and PRODUCT_TYPE are optional: a null or empty value leaves the key
        // out. PAY_WAY, POWER_USER_ID and AMOUNT are put without any emptiness check.
        if (!TextUtils.isEmpty(orderId)) data.put("ORDER_ID", orderId);
        if (!TextUtils.isEmpty(cardId)) data.put("CARDID", cardId);
        data.put("PAY_WAY",payWay);
        data.put("POWER_USER_ID",powerUserId);
        data.put("AMOUNT",amount);
        if (!TextUtils.isEmpty(productType)) data.put("PRODUCT_TYPE", productType);


        // FINGER_PAY_CONFIG is "1" only when fingerprint pay is on in settings and the stored
        // isSkipExemptPWDFromFEOrder value is exactly "1". Any other stored value, or none, gives
        // "0", so the key is present in every request.
        if(SetingUtils.isFingerPrintPayOpen()
                &&"1".equals(SharePreStore.get(ElectricPayApplication.getContext(),"isSkipExemptPWDFromFEOrder"))){//APP支持指纹
            data.put("FINGER_PAY_CONFIG","1");
        }else {
            data.put("FINGER_PAY_CONFIG","0");//APP不支持指纹
        }
    }
}
