/*
 * Typed ApiResponse whose body is one ElectricCardResInfo, the same type that ElectricCardList
 * holds.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ECardDetailResponse extends ApiResponse<ElectricCardResInfo> {

}
