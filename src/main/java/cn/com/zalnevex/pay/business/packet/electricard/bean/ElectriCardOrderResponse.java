/*
 * Typed ApiResponse whose body is read as an ElectriCardOrderBean.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ElectriCardOrderResponse extends ApiResponse<ElectriCardOrderBean> {

}
