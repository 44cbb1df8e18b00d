/*
 * Builds the make-up payment registration request by calling the parent constructor with true,
 * then storing six caller values under fixed upper-case keys.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 描述：补缴登记
 */
public class BillMakeUpRequest extends ApiRequest {

    public BillMakeUpRequest(Context context, String ordno, String reg_no,
                             String mobile, String cert_type, String cert_no, String dept_no) {
        super(context, true);
        // Each lower-case parameter maps one to one onto its upper-case key, with no emptiness
        // check.
        data.put("ORDNO", ordno);
        data.put("REG_NO", reg_no);
        data.put("MOBILE", mobile);
        data.put("CERT_TYPE", cert_type);
        data.put("CERT_NO", cert_no);
        data.put("DEPT_NO", dept_no);
    }

}
