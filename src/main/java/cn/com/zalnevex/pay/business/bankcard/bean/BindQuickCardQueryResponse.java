/*
 * Sets the ApiResponse payload type to BindQuickCardQueryBean.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BindQuickCardQueryResponse extends ApiResponse<BindQuickCardQueryBean> {
}
