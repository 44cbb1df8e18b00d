/*
 * Typed response for the make-up registration call, whose payload is a BillMakeUpBean.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BillMakeUpResponse extends ApiResponse<BillMakeUpBean> {
}
