/*
 * Typed ApiResponse whose body is read as a single ECCustomerMsg.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ECCustomerMsgResponse extends ApiResponse<ECCustomerMsg> {
}
