/*
 * Typed response of addpowerinfo, carrying an AddPowerInfoBean payload.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AddPowerInfoResponse extends ApiResponse<AddPowerInfoBean> {
}
