/*
 * Typed response wrapper whose payload is one MaintainResponseMode.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class MaintainResponseBean extends ApiResponse<MaintainResponseMode> {
}
