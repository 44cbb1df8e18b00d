/*
 * Binds ApiResponse to QuerydataResponse as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QuerydataDto extends ApiResponse<QuerydataResponse> {
}
