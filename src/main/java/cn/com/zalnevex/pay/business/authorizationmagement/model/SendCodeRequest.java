/*
 * Builds the request body for sending an SMS verification code by filling the inherited data map
 * from the constructor's arguments. Each card and identity field is added only when non-empty.
 * USETYP is added whenever it is not null, so an empty string is kept, and SMSTOKEN is always
 * added. The keys are the names the server reads, and the arguments are put as given, with no
 * trimming or format checks.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 *  发送验证码请求体
 */
public class SendCodeRequest extends ApiRequest {

    public SendCodeRequest(Context context, String mobile, String usetype, String orderNo, String cardId, String bnkno,
                           String crdtype, String crdno, String crdname, String idNo, String cvn, String crdexpdt, String smstoken) {
        super(context, true);

        if (!TextUtils.isEmpty(mobile)) {
            data.put("MBL_NO", mobile);    //手机号码
        }
        if (usetype != null) {
            data.put("USETYP", usetype);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            data.put("ORDERNO", orderNo);
        }
        if (!TextUtils.isEmpty(cardId)) {
            data.put("CARDID", cardId);
        }
        if (!TextUtils.isEmpty(bnkno)) {
            data.put("BNKNO", bnkno);
        }
        if (!TextUtils.isEmpty(crdtype)) {
            data.put("CRDTYP", crdtype);
        }
        if (!TextUtils.isEmpty(crdno)) {
            data.put("BNKCRDNO", crdno);
        }
        if (!TextUtils.isEmpty(crdname)) {
            data.put("CRDHOLDERNM", crdname);
        }
        if (!TextUtils.isEmpty(idNo)) {
            data.put("ID_NO", idNo);
        }
        if (!TextUtils.isEmpty(cvn)) {
            data.put("CVN2", cvn);
        }
        if (!TextUtils.isEmpty(crdexpdt)) {
            data.put("CRDEXPDT", crdexpdt);
        }

        // Put without any check, so the SMSTOKEN key is present even when the token is empty.
        data.put("SMSTOKEN", smstoken);
    }
}
