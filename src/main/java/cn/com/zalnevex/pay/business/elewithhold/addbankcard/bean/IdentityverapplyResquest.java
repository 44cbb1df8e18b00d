/*
 * Builds a request from ten bank-card and identity strings given to the constructor, storing each
 * one in the data field inherited from ApiRequest.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class IdentityverapplyResquest extends ApiRequest  {
    public IdentityverapplyResquest(Context context, String CRDTYP, String BANK_CODE,
            String BNKCRDNO, String BNKCRDNAME, String CVN2, String BNKCRDDATE, String CERTNO,
            String BNKPHONE, String SMSCD, String PROVICE_CODE) {
        super(context, true);
        // Each argument goes under a key spelled exactly like its parameter, PROVICE_CODE
        // included, so every argument is paired with one key.
        data.put("CRDTYP", CRDTYP);
        data.put("BANK_CODE", BANK_CODE);
        data.put("BNKCRDNO", BNKCRDNO);
        data.put("BNKCRDNAME", BNKCRDNAME);
        data.put("CVN2", CVN2);
        data.put("BNKCRDDATE", BNKCRDDATE);
        data.put("CERTNO", CERTNO);
        data.put("BNKPHONE", BNKPHONE);
        data.put("SMSCD", SMSCD);
        data.put("PROVICE_CODE", PROVICE_CODE);
    }
}
