/*
 * Typed ApiResponse that binds the by-province card query's body to ECCardByProvList.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ECCardByProvResponse extends ApiResponse<ECCardByProvList> {
}
