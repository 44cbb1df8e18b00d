/*
 * Builds the SMS code request by writing each constructor argument into the inherited data map,
 * keyed by the parameter's own name. The map holds fourteen entries.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Description: 发送SMS验证码
 */

public class PhoneMsgRequest extends ApiRequest {
    /**
     * @param MBL_NO  手机号
     * @param USETYP  交易类型
     * @param BNKNO  银行号
     */
    public PhoneMsgRequest(Context mContext, String MBL_NO, String USETYP,
                    String ORDERNO, String CARDID, String BNKNO, String CRDTYP,
                    String BNKCRDNO, String CRDHOLDERNM, String ID_NO, String CVN2, String CRDEXPDT,
                    String RANDOM, String SMSTOKEN, String DEVICE_NO) {
        // Java requires the superclass constructor to run first, and only after it can the
        // inherited data map be written to below.
        super(mContext, true);
        // Every argument goes in without checks, unlike PowerRechargeSaleOrderRequest, which
        // leaves out an empty PAY_PWD_LV. An empty or null argument is therefore passed into the
        // map as it is.
        data.put("MBL_NO", MBL_NO);
        data.put("USETYP", USETYP);
        data.put("ORDERNO", ORDERNO);
        data.put("CARDID", CARDID);
        data.put("BNKNO", BNKNO);
        data.put("CRDTYP", CRDTYP);
        data.put("BNKCRDNO", BNKCRDNO);
        data.put("CRDHOLDERNM", CRDHOLDERNM);
        data.put("ID_NO", ID_NO);
        data.put("CVN2", CVN2);
        data.put("CRDEXPDT", CRDEXPDT);
        data.put("RANDOM", RANDOM);
        data.put("SMSTOKEN", SMSTOKEN);
        data.put("DEVICE_NO", DEVICE_NO);
    }
    
}
