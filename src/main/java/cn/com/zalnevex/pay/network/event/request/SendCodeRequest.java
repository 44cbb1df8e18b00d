/*
 * Builds the parameters for a verification-code request, putting them into the inherited data
 * under the server's upper-case keys. Both constructors skip any null or empty argument, so its
 * key is absent rather than sent blank. The boolean overload passes CVN2, the expiry date and a
 * mobile number that satisfies isMobileNO through AtbashAndBas64cryptor.encryptor, and can set
 * ISNEWOPEN. The String overload sends every value as given and can add PAYAMOUNT. A literal null
 * as the last argument selects the String overload, because null cannot be a boolean.
 */
package cn.com.zalnevex.pay.network.event.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.StringUtils;

public class SendCodeRequest extends ApiRequest {

    /**
     * 实例化。可发送或者不发送新绑卡
     */
    public SendCodeRequest(Context context, String mobileNo, SendCodeType useType, String orderNo, String cardId,
                           String bankNo, String cardType, String bankCardNo, String cardName, String idNo,
                           String cvn2, String expireDate, String smsToken, boolean isShowNewCard) {
        super(context, true);
        // An empty mobile number leaves MBL_NO out, and a number that fails isMobileNO is sent
        // unchanged rather than passed through the encryptor.
        if (!TextUtils.isEmpty(mobileNo)){
            if (StringUtils.isMobileNO(mobileNo)){
                data.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mobileNo));
            }else {
                data.put("MBL_NO", mobileNo);
            }
        }
        // A null useType omits USETYP and also rules out SMSTOKEN below, since that check compares
        // against RESET_PAYPWD.
        if (useType != null){
            data.put("USETYP", useType.getKey());
        }
        if (!TextUtils.isEmpty(orderNo)) {
            data.put("ORDERNO", orderNo);
        }
        if (!TextUtils.isEmpty(cardId)) {
            data.put("CARDID", cardId);
        }
        if (!TextUtils.isEmpty(bankNo)) {
            data.put("BNKNO", bankNo);
        }
        if (!TextUtils.isEmpty(cardType)) {
            data.put("CRDTYP", cardType);
        }
        if (!TextUtils.isEmpty(bankCardNo)) {
            data.put("BNKCRDNO", bankCardNo);
        }
        if (!TextUtils.isEmpty(cardName)) {
            data.put("CRDHOLDERNM", cardName);
        }
        if (!TextUtils.isEmpty(idNo)) {
            data.put("ID_NO", idNo);
        }
        if (!TextUtils.isEmpty(cvn2)) {
            data.put("CVN2", AtbashAndBas64cryptor.encryptor(cvn2));
        }
        if (!TextUtils.isEmpty(expireDate)) {
            data.put("CRDEXPDT", AtbashAndBas64cryptor.encryptor(expireDate));
        }
        /**重置支付密码时，用到此参数*/
        if (useType==SendCodeType.RESET_PAYPWD && !TextUtils.isEmpty(smsToken)) {
            // SMSTOKEN is kept only for RESET_PAYPWD; with any other useType a non-empty smsToken
            // is dropped.
            data.put("SMSTOKEN", smsToken);
        }
        // False adds nothing: the server sees no ISNEWOPEN key, not a "0".
        if (isShowNewCard){
            data.put("ISNEWOPEN", "1");
        }

    }

    /**
     * 实例化。参数不加密，可附带支付金额
     */
    public SendCodeRequest(Context context, String mobileNo, SendCodeType useType, String orderNo, String cardId,
                           String bankNo, String cardType, String bankCardNo, String cardName, String idNo,
                           String cvn2, String expireDate, String smsToken, String payAmount) {
        super(context, true);
        // Unlike the boolean overload, the number is sent as given, with no isMobileNO check.
        if (!TextUtils.isEmpty(mobileNo)){
            data.put("MBL_NO", mobileNo);
        }
        if (useType != null){
            data.put("USETYP", useType.getKey());
        }
        if (!TextUtils.isEmpty(orderNo)) {
            data.put("ORDERNO", orderNo);
        }
        if (!TextUtils.isEmpty(cardId)) {
            data.put("CARDID", cardId);
        }
        if (!TextUtils.isEmpty(bankNo)) {
            data.put("BNKNO", bankNo);
        }
        if (!TextUtils.isEmpty(cardType)) {
            data.put("CRDTYP", cardType);
        }
        if (!TextUtils.isEmpty(bankCardNo)) {
            data.put("BNKCRDNO", bankCardNo);
        }
        if (!TextUtils.isEmpty(cardName)) {
            data.put("CRDHOLDERNM", cardName);
        }
        if (!TextUtils.isEmpty(idNo)) {
            data.put("ID_NO", idNo);
        }
        if (!TextUtils.isEmpty(cvn2)) {
            data.put("CVN2", cvn2);
        }
        if (!TextUtils.isEmpty(expireDate)) {
            data.put("CRDEXPDT", expireDate);
        }
        /**重置支付密码时，用到此参数*/
        if (useType==SendCodeType.RESET_PAYPWD && !TextUtils.isEmpty(smsToken)) {
            data.put("SMSTOKEN", smsToken);
        }

        // PAYAMOUNT is put verbatim, with no format or range check here.
        if (!TextUtils.isEmpty(payAmount)) {
            data.put("PAYAMOUNT",payAmount);
        }

    }
}
