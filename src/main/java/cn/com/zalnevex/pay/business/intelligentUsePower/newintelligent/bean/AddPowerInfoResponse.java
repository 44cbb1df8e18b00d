/*
 * Binds the generic ApiResponse to AddPowerInfoBean, so the response payload is typed as that
 * bean.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AddPowerInfoResponse extends ApiResponse<AddPowerInfoBean> {
}
