/*
 * Response type whose payload the ApiResponse base types as ElectricCardQueryRecordList.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ElectricCardRecordQueryResponse extends ApiResponse<ElectricCardQueryRecordList> {
}
