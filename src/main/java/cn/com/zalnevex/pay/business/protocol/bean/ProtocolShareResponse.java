/*
 * Response envelope typed to ProtocolShareResponseModel, giving Retrofit a concrete type to parse
 * into.
 */
package cn.com.zalnevex.pay.business.protocol.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ProtocolShareResponse extends ApiResponse<ProtocolShareResponseModel>{


}
