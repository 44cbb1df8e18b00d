/*
 * Typed ApiResponse whose body is read as an ElectriCardInfoListBean.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ElectriCardInfoResponse extends ApiResponse<ElectriCardInfoListBean> {
}
