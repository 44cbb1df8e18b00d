/*
 * Typed response whose payload is read as an SMSBean.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SMSResponse extends ApiResponse<SMSBean> {
}
