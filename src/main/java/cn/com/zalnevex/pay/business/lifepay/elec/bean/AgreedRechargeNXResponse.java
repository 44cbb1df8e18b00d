/*
 * Typed response for the NX agreed-recharge call, whose payload is an AgreedRechargeNXModel.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AgreedRechargeNXResponse extends ApiResponse<AgreedRechargeNXModel> {

}
