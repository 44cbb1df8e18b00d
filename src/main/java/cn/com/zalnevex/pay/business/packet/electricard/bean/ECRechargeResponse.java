/*
 * Typed ApiResponse whose body is read as an ECRecharge.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ECRechargeResponse extends ApiResponse<ECRecharge> {

}
