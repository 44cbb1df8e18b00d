/*
 * Specialises ApiResponse with EleAddPowerInfoBean as its type argument and adds nothing.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class EleAddPowerInfoResponse extends ApiResponse<EleAddPowerInfoBean> {
}
